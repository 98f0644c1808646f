/*
 * Runs one form-encoded POST off the main thread and hands the body to the delegate on the main
 * thread, as AsyncTask does with doInBackground and onPostExecute. Any failure, including a status
 * other than 200, gives the delegate null, so every delegate must handle null.
 */
package com._65.sdk.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** POSTs a map form-encoded (UTF-8) and hands the answer body, or null on failure, to the delegate. */
public class ReqTask extends AsyncTask<Void, Void, String> {
    private final AsynTaskDelegate delegate;
    private final Map<String, String> params;
    private final String url;

    public ReqTask(AsynTaskDelegate delegate, Map<String, String> params, String url) {
        this.delegate = delegate;
        this.params = params;
        this.url = url;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Null values are sent as empty text, so roleid=r1 with a null serveridstr gives
                // "roleid=r1&serveridstr=", in whatever order the map iterates.
                String value = e.getValue() == null ? "" : e.getValue();
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
            // A null or malformed url throws here and ends in the catch below.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, such as 201 or 404, counts as a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("ReqTask", url + " answered " + conn.getResponseCode());
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // read gives -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                // Decoded as UTF-8 whatever charset the answer declares.
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            Log.e("ReqTask", url + " failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        delegate.execute(result);
    }
}
