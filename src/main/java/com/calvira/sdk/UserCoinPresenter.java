/*
 * Loads the current user's coin balance and hands it to the attached UserCoinView. fetchUserCoin
 * fills a GetUserCoinRequest from UserManager's current user and sends it to ApiClient.userCoinUrl
 * through the inherited sendRequest. A successful result string is converted by ConvertUtil into a
 * GetUserCoinResponse for onUserCoinLoaded; a failure message goes to showMessage.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.function.base.BasePresenter;
import com.calvira.sdk.function.base.BaseView;
import com.calvira.sdk.function.http.request.GetUserCoinRequest;
import com.calvira.sdk.function.http.response.GetUserCoinResponse;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.common.ConvertUtil;

public class UserCoinPresenter extends BasePresenter<UserCoinPresenter.UserCoinView> {

    @Override
    public void onStart() {
    }

    public void fetchUserCoin(Context context) {
        GetUserCoinRequest request = new GetUserCoinRequest();
        UserInfo userInfo = UserManager.getCurrentUser();
        // With no current user the request is still sent, just without userNo and loginName.
        if (userInfo != null) {
            request.setUserNo(userInfo.getUserNo());
            request.setLoginName(userInfo.getLoginName());
        }
        sendRequest(context, ApiClient.userCoinUrl, request, new NetworkCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, String result) {
                // The raw result is mapped by ConvertUtil.dataSwitch and cast to the response type
                // before being given to the view.
                GetUserCoinResponse response = (GetUserCoinResponse) ConvertUtil.dataSwitch(result, GetUserCoinResponse.class);

                view.onUserCoinLoaded(response);
            }

            @Override
            public void onFailure(Throwable error, String msg) {
                view.showMessage(msg);
            }
        });
    }

    /**
     * The view contract adds a single callback for the loaded balance on top of BaseView, which
     * supplies showMessage.
     */
    public interface UserCoinView extends BaseView {
        void onUserCoinLoaded(GetUserCoinResponse response);
    }
}
