/*
 * Ties the user centre presenter to its view type, and the view adds nothing to BaseView.
 */
package com.calvira.sdk;

import com.calvira.sdk.function.base.BasePresenter;
import com.calvira.sdk.function.base.BaseView;

/**
 * Presenter and view types of the user centre page.
 */
public abstract class UserCenterContract extends BasePresenter<UserCenterContract.UserCenterView> {

    public interface UserCenterView extends BaseView {
    }
}
