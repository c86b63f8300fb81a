package com.ixlaren.core;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;

/** A user's actions and what the screen shows, for the entry jobs' tests. */
final class Ui {
    private Ui() { }

    /** Picks the item with this text in a spinner. */
    static void choose(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) if (item.equals(spinner.getItemAtPosition(i))) select(spinner, i);
    }

    /** Selects as the platform does (the listener gets the laid-out view), not by Robolectric's shortcut. */
    static void select(Spinner spinner, int position) {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            spinner.setSelection(position);
            AppTestBase.settle(100);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The content of the popup window showing, or null. */
    static View popup() {
        AppTestBase.settle(100);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null || !p.isShowing() ? null : p.getContentView();
    }

    /** Forgets the activities started so far. */
    static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
    }

    /** Taps the view and returns the activity this starts once the server has answered. */
    static Intent tapAndAwait(View view) {
        drain();
        view.performClick();
        AppTestBase.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 15000);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
