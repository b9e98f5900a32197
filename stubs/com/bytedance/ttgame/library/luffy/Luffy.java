// Stand-in for the Luffy remote-config library: an in-memory store of settings repositories.
package com.bytedance.ttgame.library.luffy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Luffy {
    private static final Luffy INSTANCE = new Luffy();
    private final Map<String, Map<String, String>> stores = new ConcurrentHashMap<>();

    private Luffy() {
    }

    public static Luffy getInstance() {
        return INSTANCE;
    }

    public void remove(String store, String key) {
        Map<String, String> values = stores.get(store);
        if (values != null) {
            values.remove(key);
        }
    }
}
