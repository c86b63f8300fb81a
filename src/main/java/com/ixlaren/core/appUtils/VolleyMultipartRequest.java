/*
 * Builds a multipart/form-data body in memory. The text fields from getParams come first, then
 * each file part from getByteData. Every part opens with a boundary line, and the body ends with
 * the boundary followed by two dashes. The raw NetworkResponse reaches the listener unparsed.
 */
package com.ixlaren.core.appUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ixlaren.core.model.DataPart;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * multipart/form-data request. Subclasses supply the text fields through getParams() and the
 * files through getByteData() (part name = map key); the listener receives the raw response.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    private static final String LINE_END = "\r\n";
    /**
     * One final field serves both the content type header and every delimiter in getBody, so the
     * two always match for this request.
     */
    private final String boundary = "volley-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    /**
     * The files to send, keyed by part name. None by default.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each field is written as a delimiter, a Content-Disposition line, a blank
                    // line and the value; a null value is sent as an empty field.
                    write(bos, "--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                            + LINE_END + (entry.getValue() == null ? "" : entry.getValue()) + LINE_END);
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    // Guessed from the file name's extension, so photo.jpg gives image/jpeg; a
                    // name with no known extension falls back to application/octet-stream.
                    String type = URLConnection.guessContentTypeFromName(part.getFileName());
                    write(bos, "--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + part.getFileName() + "\"" + LINE_END
                            + "Content-Type: " + (type == null ? "application/octet-stream" : type) + LINE_END
                            + LINE_END);
                    // A part with null content is still written, as an empty file with its
                    // headers.
                    if (part.getContent() != null) {
                        bos.write(part.getContent());
                    }
                    // The line end after the file bytes puts the next delimiter on its own line.
                    write(bos, LINE_END);
                }
            }
            write(bos, "--" + boundary + "--" + LINE_END);
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so the IOException is wrapped in it.
            throw new AuthFailureError("multipart body could not be built", e);
        }
        return bos.toByteArray();
    }

    private static void write(ByteArrayOutputStream bos, String text) throws IOException {
        bos.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The response is passed on whole, with a cache entry derived from its headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }
}
