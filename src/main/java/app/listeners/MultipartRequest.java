/*
 * Volley request that writes itself out as a multipart form body. getBody writes each getParams
 * entry as a text part, then each getByteData entry as a file part, then the closing delimiter.
 * getBodyContentType announces the same boundary, and parseNetworkResponse hands the reply to the
 * listener unparsed.
 */
package app.listeners;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Sends getParams() as text fields and getByteData() as file parts in one multipart/form-data
 * body, and hands the raw NetworkResponse to the listener.
 */
public abstract class MultipartRequest extends Request<NetworkResponse> {
    public static final String LINE_END = "\r\n";
    public static final String TWO_HYPHENS = "--";
    /**
     * The boundary is fixed per instance from the creation time, so the header and the body agree.
     * Part content must not contain it.
     */
    public final String boundary = "apiclient-" + System.currentTimeMillis();
    public final Response.Listener<NetworkResponse> listener;

    public MultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * The file parts, keyed by form field name.
     */
    public abstract Map<String, DataPart> getByteData() throws AuthFailureError;

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            // Volley's default getParams returns null, so this loop only runs when a subclass
            // supplies fields.
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Example with boundary apiclient-1000: each part starts with the line
                    // --apiclient-1000, and the body ends with --apiclient-1000-- on its own line.
                    dos.writeBytes(TWO_HYPHENS + boundary + LINE_END);
                    // writeBytes keeps only the low byte of each char, so field names and headers
                    // must be ASCII; values are written as UTF-8 instead.
                    dos.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    dos.writeBytes("Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
                    dos.write(entry.getValue().getBytes("UTF-8"));
                    dos.writeBytes(LINE_END);
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    dos.writeBytes(TWO_HYPHENS + boundary + LINE_END);
                    dos.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + part.fileName + "\"" + LINE_END);
                    dos.writeBytes("Content-Type: " + part.type + LINE_END + LINE_END);
                    // Raw file bytes, followed by CRLF before the next delimiter.
                    dos.write(part.content);
                    dos.writeBytes(LINE_END);
                }
            }
            dos.writeBytes(TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END);
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Success is always reported with the raw response; cache entries follow its HTTP headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public void deliverResponse(NetworkResponse response) {
        // The listener reads the status, headers and data itself.
        listener.onResponse(response);
    }

    /**
     * One file part: its name, its bytes and its MIME type.
     */
    public static class DataPart {
        /**
         * type is written verbatim as the part's Content-Type, for example image/jpeg.
         */
        public String fileName;
        public byte[] content;
        public String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }
    }
}
