// Stand-in for Robust's ChangeQuickRedirect (hot-patch redirect type); no patch is ever installed.
package com.meituan.robust;

public interface ChangeQuickRedirect {
}
