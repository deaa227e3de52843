package com.valtevio.ad.ydadlib.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP over HttpURLConnection. Subclasses decide on which thread request runs; the handler then
 * gets the body bytes, or the Throwable that stopped the request (an HTTP error status included).
 */
public abstract class HttpClient {
    private int connectionTimeout;
    private int dataRetrievalTimeout;

    public void setConnectionTimeout(int ms) {
        connectionTimeout = ms;
    }

    public void setDataRetrievalTimeout(int ms) {
        dataRetrievalTimeout = ms;
    }

    public abstract void get(String url, AsyncResponseHandler handler);

    public abstract void post(String url, Map<String, String> parameters, AsyncResponseHandler handler);

    /**
     * Runs the request on the calling thread. POST sends the parameters as a UTF-8 form.
     */
    protected void request(String url, HttpMethod method, Map<String, String> parameters, AsyncResponseHandler handler) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(connectionTimeout);
            conn.setReadTimeout(dataRetrievalTimeout);
            conn.setRequestMethod(method.name());
            if (method == HttpMethod.POST) {
                StringBuilder form = new StringBuilder();
                if (parameters != null) {
                    for (Map.Entry<String, String> e : parameters.entrySet()) {
                        String value = e.getValue() == null ? "" : e.getValue();
                        form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(value, "UTF-8"));
                    }
                }
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            // getInputStream throws for a status of 400 or more.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            in.close();
            handler.sendSuccess(body.toByteArray());
        } catch (Throwable t) {
            handler.sendFailure(t);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
