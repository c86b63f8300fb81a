package com.ixlaren.core.appUtils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixlaren.core.constants.AppConstants;
import com.ixlaren.core.session.SessionManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON object request that also sends the app's common headers: "Authorization" with the token
 * the login answer stored in the session (absent before login) and "AppVersion" with the version
 * code. The headers are read once, when the request is built.
 */
public class AppJsonObjectRequest extends JsonObjectRequest {

    private final Map<String, String> headers;

    public AppJsonObjectRequest(Context context, int method, String url, JSONObject jsonRequest,
                                Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        headers = appHeaders(context);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * The common headers for a request made from this context; a null context gives none.
     */
    static Map<String, String> appHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        if (context == null) {
            return headers;
        }
        String token = new SessionManager(context).getUserDetails().get(SessionManager.KEY_AUTHORIZATION);
        if (token != null && !token.isEmpty()) {
            headers.put(AppConstants.AUTHORIZATION, token);
        }
        try {
            headers.put(AppConstants.APP_VERSION, "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            headers.put(AppConstants.APP_VERSION, "0");
        }
        return headers;
    }
}
