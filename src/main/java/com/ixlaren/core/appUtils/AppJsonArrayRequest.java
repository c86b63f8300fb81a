/*
 * Sends an optional JSON object as the request body and parses the answer as a JSON array. It adds
 * the common headers built by AppJsonObjectRequest.appHeaders when the request is constructed.
 */
package com.ixlaren.core.appUtils;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Request that sends a JSON object body (or none) and parses a JSON array answer, with the same
 * common headers as AppJsonObjectRequest.
 */
public class AppJsonArrayRequest extends JsonArrayRequest {

    private final String requestBody;
    private final Map<String, String> headers;

    public AppJsonArrayRequest(Context context, int method, String url,
                               Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        this(context, method, url, null, listener, errorListener);
    }

    public AppJsonArrayRequest(Context context, int method, String url, JSONObject jsonRequest,
                               Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        // Null goes to the superclass so it holds no body of its own; getBody below sends the
        // serialized object instead.
        super(method, url, null, listener, errorListener);
        requestBody = jsonRequest == null ? null : jsonRequest.toString();
        // Headers are read once here, so a token stored after construction is not sent by this
        // request.
        headers = AppJsonObjectRequest.appHeaders(context);
    }

    @Override
    public byte[] getBody() {
        return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }
}
