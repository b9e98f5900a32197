/*
 * Opens an HttpURLConnection set up for a form-encoded request, with input and output enabled and
 * caching off.
 */
package com.calvira.sdk;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the connections of the SDK's requests: form bodies, 15 s timeouts.
 */
public class HttpConnectionFactory {

    public enum HttpMethod {
        GET, POST
    }

    public static HttpURLConnection create(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both limits are in milliseconds: 15 s to connect and 15 s of waiting between reads.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        return connection;
    }
}
