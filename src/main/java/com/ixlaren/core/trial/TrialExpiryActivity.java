/*
 * Shows the trial-expired layout; TrailExpiryUtility opens it when the remote TrailExpiry flag is
 * true.
 */
package com.ixlaren.core.trial;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlaren.core.R;

public class TrialExpiryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_expiry);
    }
}
