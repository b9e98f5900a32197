// Stand-in for TTNet's ICronetClient (the Cronet network engine's client interface).
package com.bytedance.frameworks.baselib.network.http.cronet;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.Executor;

public interface ICronetClient {
    interface ICronetBootFailureChecker {
    }

    HttpURLConnection openConnection(Context context, String url, boolean enableHttpDns, String userAgent,
                                     Executor requestFinishedInfoExecutor) throws IOException;

    int getCronetInternalErrorCode(HttpURLConnection connection);

    void getRequestMetrics(HttpURLConnection connection, Map<String, Object> metricsMap);

    void setCronetEngine(Context context, boolean enableQuic, boolean enableHttp2, boolean enableSdch,
                         boolean enableHttpDns, String userAgent, Executor requestFinishedInfoExecutor,
                         boolean forceInit);

    String getCronetVersion();

    void setCronetBootFailureChecker(ICronetBootFailureChecker checker);

    boolean isCronetHttpURLConnection(HttpURLConnection connection);
}
