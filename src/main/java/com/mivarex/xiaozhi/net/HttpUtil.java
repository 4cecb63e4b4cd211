/*
 * Sends GET, form POST and JSON POST requests. Each public method builds its body and calls
 * request, which routes the address, percent-encodes it and starts a thread that writes the body,
 * reads the whole answer as UTF-8 and passes it to the callback. Every failure, including a
 * non-2xx status, goes to sendError instead of being thrown to the caller.
 */
package com.mivarex.xiaozhi.net;

import android.net.Uri;
import android.text.TextUtils;

import com.mivarex.xiaozhi.util.PrefsManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Plain HTTP on a worker thread; the body comes back to the callback as a String. The setting
 * "server" (such as http://127.0.0.1:8080) sends every request to that server instead, with the
 * real host as the first part of the path.
 */
public class HttpUtil {
    /**
     * Preference key; when its value is non-empty, route() redirects every request to that server.
     */
    public static final String serverKey = "server";

    public static void get(String url, HttpCallback callback) {
        request(url, "GET", null, null, callback);
    }

    public static void postForm(String url, Map<String, String> params, HttpCallback callback) {
        StringBuilder body = new StringBuilder();
        try {
            // Pairs are joined with '&' and only values are encoded, so keys must already be
            // URL-safe. For a=1 and b=x y the body is a=1&b=x+y.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            callback.sendError(e);
            return;
        }
        request(url, "POST", "application/x-www-form-urlencoded", body.toString(), callback);
    }

    /** A JSON body, with the access token as a query parameter. */
    public static void postJson(String url, String token, String json, HttpCallback callback) {
        request(url + "&access_token=" + token, "POST", "application/json", json, callback);
    }

    static String route(String url) {
        String server = PrefsManager.getInstance().getString(serverKey, "");
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // The scheme and port are dropped, and the host becomes the first part of the path: host
        // h, path /p and query q=1 give server/h/p?q=1.
        return server + "/" + uri.getHost() + uri.getEncodedPath()
                + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery());
    }

    /** Spoken words may reach a URL as they are; they go out percent-encoded as UTF-8. */
    private static String encodeNonAscii(String url) {
        StringBuilder sb = new StringBuilder();
        // Works on UTF-8 bytes. Negative bytes belong to non-ASCII characters, and those bytes and
        // spaces become %XX, so '天' becomes %E5%A4%A9 and a space becomes %20. Other ASCII, '%'
        // included, passes unchanged, so text that is already encoded is kept as it is.
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            if (b < 0 || b == ' ') {
                // b & 0xff turns a signed byte such as -27 into 229, which prints as E5.
                sb.append(String.format("%%%02X", b & 0xff));
            } else {
                sb.append((char) b);
            }
        }
        return sb.toString();
    }

    private static void request(final String url, final String method, final String contentType,
                                final String body, final HttpCallback callback) {
        final String target = encodeNonAscii(route(url));
        // Every request gets its own new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(target).openConnection();
                    // Allows 10 s to connect and 15 s per read; a timeout throws, and the
                    // exception is reported through sendError.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(15000);
                    connection.setRequestMethod(method);
                    if (body != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", contentType + ";charset=UTF-8");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    int code = connection.getResponseCode();
                    // Any status outside 200 to 299, such as 404, becomes an IOException that
                    // carries the code, so the body of an error answer is never read.
                    if (code / 100 != 2) {
                        throw new IOException("HTTP " + code);
                    }
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int n;
                        // Collects every byte before decoding, so a multi-byte character split
                        // across two reads is still decoded whole.
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                        callback.sendSuccess(new String(out.toByteArray(), StandardCharsets.UTF_8));
                    }
                } catch (Exception e) {
                    callback.sendError(e);
                } finally {
                    // connection is still null if opening the URL failed; in that case there is
                    // nothing to disconnect.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
