// Temporary stand-in for the host layer's IDataLinkService; delete with stubs/com/bytedance/ttgame.
package com.bytedance.ttgame.tob.optional.datalink.api;

public interface IDataLinkService {
    boolean onGameActive();

    boolean onAccountRegister(String userId);

    boolean onAccountLogin(String userId, long loginTime);

    boolean onPay(String userId, String roleId, String orderId, long amount, String productId,
                  String productName, String productDesc);
}
