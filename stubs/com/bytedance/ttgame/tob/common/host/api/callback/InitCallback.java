// Temporary stand-in for the host layer's InitCallback; delete with stubs/com/bytedance/ttgame.
package com.bytedance.ttgame.tob.common.host.api.callback;

public interface InitCallback {
    void onFailed(int errCode, String msg);

    void onSuccess();
}
