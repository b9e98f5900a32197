// Stand-in for the retrofit fork's call: runs the registered interceptors, then fetches the URL
// through the TTNet client (SsCronetHttpClient) and parses the JSON body.
package com.bytedance.retrofit2;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException;
import com.bytedance.frameworks.baselib.network.http.cronet.impl.SsCronetHttpClient;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SsHttpCall {
    /**
     * One process-wide interceptor list; in retrofit, interceptors belong to the client that a
     * Retrofit instance is built with.
     */
    private static final List<Interceptor> INTERCEPTORS = new CopyOnWriteArrayList<>();

    private SsHttpCall() {
    }

    public static void addInterceptor(Interceptor interceptor) {
        INTERCEPTORS.add(interceptor);
    }

    public static SsResponse<?> execute(Context context, Request request) throws Exception {
        return new RealChain(context, request, 0).proceed(request);
    }

    private static final class RealChain implements Interceptor.Chain {
        private final Context context;
        private final Request request;
        private final int index;

        RealChain(Context context, Request request, int index) {
            this.context = context;
            this.request = request;
            this.index = index;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public SsResponse<?> proceed(Request request) throws Exception {
            if (index < INTERCEPTORS.size()) {
                return INTERCEPTORS.get(index).intercept(new RealChain(context, request, index + 1));
            }
            HttpURLConnection connection = SsCronetHttpClient.openConnection(context, request.getUrl());
            try {
                int code = connection.getResponseCode();
                if (code >= 400) {
                    throw new CronetIOException(code, "HTTP " + code);
                }
                List<Header> headers = new ArrayList<>();
                for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
                    if (e.getKey() != null) {
                        for (String v : e.getValue()) {
                            headers.add(new Header(e.getKey(), v));
                        }
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
                // The body is always parsed as JSON, whatever its content type, whereas retrofit
                // hands the body to the converter the service was built with.
                return new SsResponse<>(code, headers, JsonParser.parseString(out.toString(StandardCharsets.UTF_8.name())));
            } finally {
                connection.disconnect();
            }
        }
    }
}
