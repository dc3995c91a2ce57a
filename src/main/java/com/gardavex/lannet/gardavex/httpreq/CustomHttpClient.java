/*
 * Sends HTTP requests with HttpURLConnection and returns the whole response body as a UTF-8
 * string. Every call goes through open, which sets 30-second connect and read timeouts, and ends
 * in readBody, which drains the stream and disconnects. urlincoding rewrites the query string
 * before a normal GET, and executeHttpPost writes a URL-encoded form before reading. Failures
 * propagate as exceptions, including a 4xx or 5xx status, since getInputStream throws for those.
 */
package com.gardavex.lannet.gardavex.httpreq;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Plain HTTP GET and form POST; each call returns the response body.
 */
public class CustomHttpClient {
    /**
     * Given in milliseconds, the unit both setConnectTimeout and setReadTimeout expect.
     */
    private static final int HTTP_TIMEOUT = 30 * 1000;

    public static String executeHttpGet(String url) throws Exception {
        return readBody(open(url));
    }

    /**
     * The same GET with each query value URL-encoded, so names and addresses with spaces go through.
     */
    public static String urlincoding(String url) throws Exception {
        // Only the part after the first ? is rewritten; a URL with no ? is sent unchanged.
        int q = url.indexOf('?');
        if (q < 0) {
            return executeHttpGet(url);
        }
        StringBuilder encoded = new StringBuilder(url.substring(0, q + 1));
        // Pairs are split on every &, so a raw & inside a value already starts a new pair before
        // any encoding happens.
        String[] pairs = url.substring(q + 1).split("&");
        for (int i = 0; i < pairs.length; i++) {
            int eq = pairs[i].indexOf('=');
            // The & separators removed by split are put back only between pairs, so the pair count
            // and order stay the same.
            if (i > 0) {
                encoded.append('&');
            }
            // A pair with no = is copied as is. Otherwise the name and its first = stay raw, and
            // everything after that = is encoded.
            if (eq < 0) {
                encoded.append(pairs[i]);
            } else {
                // URLEncoder turns spaces into + and reserved characters into %XX, so "addr=3 Quay
                // Rd#2" becomes "addr=3+Quay+Rd%232".
                encoded.append(pairs[i], 0, eq + 1).append(URLEncoder.encode(pairs[i].substring(eq + 1), "UTF-8"));
            }
        }
        return executeHttpGet(encoded.toString());
    }

    public static String executeHttpPost(String url, ArrayList<NameValuePair> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : params) {
            // The separator is written only before the second and later pairs, so an empty list
            // gives an empty body.
            if (form.length() > 0) {
                form.append('&');
            }
            // Names and values are both encoded, so a value "a&b c" is sent as "a%26b+c" and
            // cannot split the form.
            form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = open(url);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // getOutputStream starts the request, so the method and headers must be set before this
        // line.
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        // The body has to be written and closed before readBody asks for the response.
        out.close();
        return readBody(connection);
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(HTTP_TIMEOUT);
        connection.setReadTimeout(HTTP_TIMEOUT);
        return connection;
    }

    private static String readBody(HttpURLConnection connection) throws Exception {
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            // The bytes are decoded as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } finally {
            // Runs even when reading fails, so the stream is closed and the connection released on
            // every path.
            in.close();
            connection.disconnect();
        }
    }
}
