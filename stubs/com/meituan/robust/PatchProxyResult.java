// Stand-in for Robust's PatchProxyResult: the value a patched method would return.
package com.meituan.robust;

public class PatchProxyResult {
    public Object result;
}
