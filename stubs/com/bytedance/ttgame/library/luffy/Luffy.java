// Stand-in for the Luffy remote-config library. It holds no settings, so removing one does nothing.
package com.bytedance.ttgame.library.luffy;

public final class Luffy {
    private static final Luffy INSTANCE = new Luffy();

    private Luffy() {
    }

    public static Luffy getInstance() {
        return INSTANCE;
    }

    public void remove(String store, String key) {
    }
}
