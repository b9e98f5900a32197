// Stand-in for the retrofit fork's request (a GET of one URL).
package com.bytedance.retrofit2.client;

import java.net.URI;

public final class Request {
    private final String url;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return URI.create(url).getPath();
    }
}
