// Stand-in for Robust's PatchProxy. This build applies no patch, so every call runs the original body.
package com.meituan.robust;

public final class PatchProxy {
    private PatchProxy() {
    }

    /**
     * Returns null: no patch is installed, so the caller goes on with its own code.
     */
    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect,
                                         boolean isStatic, String methodId) {
        return null;
    }
}
