/*
 * Wraps an Android Context. It reads the app name and app type name string resources once in the
 * constructor and fetches the package name from the context on each getApplicationId call.
 */
package com.ixlaren.core.constants;

import android.content.Context;

import com.ixlaren.core.R;

public class ModuleConstants {
    private final Context context;
    private final String APP_NAME;
    private final String APP_TYPE_NAME;


    public ModuleConstants(Context context) {
        this.context = context;
        APP_NAME = context.getResources().getString(R.string.app_name);
        APP_TYPE_NAME = context.getResources().getString(R.string.app_type_name);
    }

    public String getApplicationId(){
        return context.getPackageName();
    }

    public String getAppName() {
        return APP_NAME;
    }

    public String getAppTypeName() {
        return APP_TYPE_NAME;
    }
}
