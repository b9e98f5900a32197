// Stand-in for the Cronet engine's client: an ICronetClient on plain java.net connections.
package com.bytedance.frameworks.baselib.network.http.cronet.impl;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.cronet.ICronetClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Executor;

public class PlainCronetClient implements ICronetClient {
    @Override
    public HttpURLConnection openConnection(Context context, String url, boolean enableHttpDns, String userAgent,
                                            Executor requestFinishedInfoExecutor) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        return connection;
    }

    @Override
    public int getCronetInternalErrorCode(HttpURLConnection connection) {
        return 0;
    }

    @Override
    public void getRequestMetrics(HttpURLConnection connection, Map<String, Object> metricsMap) {
    }

    /**
     * Ignores every engine option, so QUIC, HTTP/2 and HTTP DNS settings have no effect, unlike a
     * real Cronet engine.
     */
    @Override
    public void setCronetEngine(Context context, boolean enableQuic, boolean enableHttp2, boolean enableSdch,
                                boolean enableHttpDns, String userAgent, Executor requestFinishedInfoExecutor,
                                boolean forceInit) {
    }

    @Override
    public String getCronetVersion() {
        return "plain";
    }

    @Override
    public void setCronetBootFailureChecker(ICronetBootFailureChecker checker) {
    }

    @Override
    public boolean isCronetHttpURLConnection(HttpURLConnection connection) {
        return false;
    }
}
