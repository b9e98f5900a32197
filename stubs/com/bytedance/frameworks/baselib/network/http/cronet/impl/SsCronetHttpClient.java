// Stand-in for TTNet's SsCronetHttpClient: opens connections through the custom Cronet client class
// that was registered by name (a plain java.net engine stands in for Cronet).
package com.bytedance.frameworks.baselib.network.http.cronet.impl;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.cronet.ICronetClient;

import java.io.IOException;
import java.net.HttpURLConnection;

public final class SsCronetHttpClient {
    private static volatile String sCustomClientClass;
    private static ICronetClient sClient;

    private SsCronetHttpClient() {
    }

    public static void setCustomCronetClientClass(String className) {
        synchronized (SsCronetHttpClient.class) {
            sCustomClientClass = className;
            sClient = null;
        }
    }

    /** Opens a connection with the registered client, or with plain java.net when none is set. */
    public static HttpURLConnection openConnection(Context context, String url) throws IOException {
        ICronetClient client;
        synchronized (SsCronetHttpClient.class) {
            if (sClient == null && sCustomClientClass != null) {
                try {
                    sClient = (ICronetClient) Class.forName(sCustomClientClass).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IOException("cannot create cronet client " + sCustomClientClass, e);
                }
            }
            client = sClient;
        }
        if (client == null) {
            return (HttpURLConnection) new java.net.URL(url).openConnection();
        }
        return client.openConnection(context, url, false, null, null);
    }
}
