/*
 * Public service the game calls for data-link events. DataLinkService implements it by filling the
 * extra fields of its richer inner overloads with defaults.
 */
package com.bytedance.ttgame.tob.optional.datalink.api;

import com.bytedance.ttgame.tob.common.host.base.api.service.Public;
import com.bytedance.ttgame.tob.framework.service.annotation.IService;

/**
 * The game's data-link events: activation, account register and login, pay. Each returns whether
 * the event was reported.
 */
@Public
public interface IDataLinkService extends IService {

    boolean onGameActive();

    /**
     * gameUserId goes into the event as game_user_id.
     */
    boolean onAccountRegister(String gameUserId);

    boolean onAccountLogin(String gameUserId, long gameUserLastLoginTime);

    boolean onPay(String gameUserId, String gameRoleId, String gameOrderId, long totalAmount, String productId,
                  String productName, String productDesc);
}
