/*
 * Fans SDK events out to several third-party tracking and advertising libraries: login,
 * registration, order, activation, role, resume/pause, exit and purchase. Each library is called
 * only when its switch in SdkConstants equals the string "100", and Baidu also needs
 * SdkConstants.baiduStarted. The login, register, activation, role and purchase reports then hand
 * the event to SdkDispatcher. Order and purchase amounts pass through getAmountInYuan, which
 * divides by 100 only for channel codes 20027 and 20028. The toutiao, GDT and Baidu paths each
 * rescale amounts in their own way.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.game.GameReportHelper;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.reyun.tracking.sdk.Tracking;
import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.request.ActivationNumRequest;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.tracking.sdk.XJTracking;
import com.calvira.sdk.util.common.GetReYunSendUtil;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.common.TelephoneUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyTracker {
    private static final String TAG = "h5";

    /**
     * Switches written as field.equals("100") need that SdkConstants field to be non-null. The
     * "100".equals(field) form used elsewhere simply evaluates false on null.
     */
    public static void reportLogin(UserInfo userInfo) {
        if (SdkConstants.reyunEnabled.equals("100")) {
            LogUtil.debug(TAG , "热云登录上报调用");
            Tracking.setLoginSuccessBusiness(userInfo.getLoginName());
        }
        // Unlike reportRegister, the analytics login call here is made without checking isOpen().
        AnalyticsFacade.AnalyticsTracker.getInstance().trackLogin(userInfo.getLoginName());

        if (SdkConstants.xjTrackingEnabled.equals("100")) {
            LogUtil.debug(TAG , "心迹云登录上报调用");
            XJTracking.setLoginSuccessBusiness(userInfo.getLoginName());
        }

        if (SdkConstants.toutiaoEnabled.equals("100")) {
            GameReportHelper.onEventLogin(userInfo.getTypeId(), true);
        }
        if ("100".equals(SdkConstants.gismEnabled)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("lastLoginTime", userInfo.getLastLoginTime());
                jsonObject.put("loginName", userInfo.getLoginName());
                jsonObject.put("userNo", userInfo.getUserNo());
                jsonObject.put("gameName", userInfo.getGameName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.debug(TAG , "GISM登录上报调用");

        }
        if ("100".equals(SdkConstants.gdtEnabled)) {
            LogUtil.debug(TAG , "广点通登录上报调用");

            // GDT receives the fixed method name "login" with success true, independent of the
            // user's data.
            ActionUtils.onLogin("login", true);
        }
        if ("100".equals(SdkConstants.baiduEnabled) && SdkConstants.baiduStarted) {
            LogUtil.debug(TAG , "百度登录上报调用");

            BaiduAction.logAction("LOGIN");

        }
        // The dispatcher receives the activity currently held by ActivityStack along with the
        // user's type id and the full UserInfo.
        SdkDispatcher.getInstance().onUserLogin(ActivityStack.getInstance().getActivity(), userInfo.getTypeId(), userInfo);
    }

    public static void reportRegister(UserInfo userInfo) {
        if (SdkConstants.reyunEnabled.equals("100")) {
            LogUtil.debug(TAG , "热云注册上报调用");

            Tracking.setRegisterWithAccountID(userInfo.getLoginName());
        }
        if (SdkConstants.xjTrackingEnabled.equals("100")) {
            LogUtil.debug(TAG , "心迹云注册上报调用");
            XJTracking.setRegisterWithAccountID(userInfo.getLoginName());
        }
        // Registration reaches the analytics tracker only when it reports itself open.
        if (AnalyticsFacade.AnalyticsTracker.getInstance().isOpen()) {
            AnalyticsFacade.AnalyticsTracker.getInstance().trackRegister(userInfo.getLoginName());
        }

        if (SdkConstants.toutiaoEnabled.equals("100")) {
            LogUtil.debug(TAG , "头条注册上报调用");

            GameReportHelper.onEventRegister(userInfo.getTypeId(), true);
        }
        if ("100".equals(SdkConstants.gdtEnabled)) {
            LogUtil.debug(TAG , "广点通注册上报调用");

            ActionUtils.onRegister("user", true);
        }
        if ("100".equals(SdkConstants.kuaishouEnabled)) {
            LogUtil.debug(TAG , "快手注册上报调用");

            TurboAgent.onRegister();
        }
        if ("100".equals(SdkConstants.gismEnabled)) {
        }

        if ("100".equals(SdkConstants.baiduEnabled) && SdkConstants.baiduStarted) {
            LogUtil.debug(TAG , "百度注册上报调用");

            BaiduAction.logAction("REGISTER");
        }
        Config config = SdkConstants.config;
        // The share code is reported only once a config has been loaded and its gameShareStatus is
        // the integer 100. This switch is an int, unlike the string switches above.
        if (config != null && config.gameShareStatus == 100) {
            ShareManager.getInstance().reportShareCode();
        }
        // Runs after every library call, so the dispatcher sees the registration whichever
        // switches are on.
        SdkDispatcher.getInstance().onUserRegister(ActivityStack.getInstance().getActivity(), userInfo.getTypeId(), userInfo);

    }

    public static void reportOrder(BuildOrderRequest request) {
        // Computed once and reused by Reyun, XJTracking, GDT, Kuaishou and Baidu so they agree on
        // the amount.
        float amountInYuan = getAmountInYuan(request);

        if ("100".equals(SdkConstants.reyunEnabled)) {
            LogUtil.debug(TAG , "热云预订单");

            Tracking.setOrder(request.getCompanyOrderNo(), "CNY", amountInYuan);
        }


        if ("100".equals(SdkConstants.xjTrackingEnabled)) {
            LogUtil.debug(TAG , "心迹云预订单");

            XJTracking.setOrder(request.getCompanyOrderNo(), "CNY", amountInYuan);
        }

        if ("100".equals(SdkConstants.toutiaoEnabled)) {
            LogUtil.debug(TAG , "头条预订单");

            JSONObject jsonObject = new JSONObject();
            // The raw amount is sent as is unless the channel is 20027 or 20028.
            int amount = Integer.parseInt(String.valueOf(request.getAmount()));
            boolean needReport = false;
            if ("20027".equals(SdkConstants.channelCode) ||
                    "20028".equals(SdkConstants.channelCode)) {
                // On those two channels the amount is divided by 100 and rounded. A raw 648
                // becomes 6.48 and is sent as 6, and a raw 50 becomes 0.5, which Math.round turns
                // into 1.
                amount = Math.round(Float.valueOf(request.getAmount()) / 100);
                needReport = true;
            }
            try {
                jsonObject.put("amount", amount);
                jsonObject.put("order", request.getCompanyOrderNo());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // On channels 20027/20028 the hf_pay event is sent only when the raw amount is at
            // least 50, so a raw 30 is never reported. On other channels it is always sent.
            if (needReport) {
                if (request.getAmount() >= 50) {
                    AppLog.onEventV3("hf_pay", jsonObject);
                }
            } else {
                AppLog.onEventV3("hf_pay", jsonObject);
            }
        }


        if ("100".equals(SdkConstants.gdtEnabled)) {
            LogUtil.debug(TAG , "广点通预订单");

            JSONObject jsonObject = new JSONObject();
            // Multiplying by 100 undoes getAmountInYuan's division on channels 20027/20028, so a
            // raw 648 goes out as about 648.0. On other channels a raw 6 goes out as 600.0.
            double amount = amountInYuan * 100;
            try {
                jsonObject.put("amount", amount);
                jsonObject.put("order", request.getCompanyOrderNo());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GDTAction.logAction("COMPLETE_ORDER", jsonObject);
        }

        if ("100".equals(SdkConstants.kuaishouEnabled)) {
            LogUtil.debug(TAG , "快手订单提交调用");

            TurboAgent.onOrderSubmit(amountInYuan);
        }

        if ("100".equals(SdkConstants.gismEnabled)) {
            LogUtil.debug(TAG , "GISM订单提交调用");

        }

        if ("100".equals(SdkConstants.baiduEnabled) && SdkConstants.baiduStarted) {
            LogUtil.debug(TAG , "百度订单提交调用");

            JSONObject jsonObject = new JSONObject();
            // Same scaling as the GDT order: amountInYuan times 100, sent under the key
            // purchase_money.
            double amount = amountInYuan * 100;
            try {
                jsonObject.put("purchase_money", amount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BaiduAction.logAction("COMPLETE_ORDER", jsonObject);
        }
    }

    public static void reportActivation(ActivationNumRequest request) {
        if ("100".equals(SdkConstants.toutiaoEnabled)) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The request's introduction is stored under the key "instruction", and its time
                // under "time", for the hf_actnum event.
                jsonObject.put("instruction", request.getIntroduction());
                jsonObject.put("time", request.getTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.debug(TAG , "头条激活数调用");

            AppLog.onEventV3("hf_actnum", jsonObject);
        }
        if ("100".equals(SdkConstants.gdtEnabled)) {

            LogUtil.debug(TAG , "广点通激活数调用");

            GDTAction.logAction("ACTIVATE_APP");
        }

        if ("100".equals(SdkConstants.kuaishouEnabled)) {

            LogUtil.debug(TAG , "快手激活数调用");

            TurboAgent.onAppActive();
        }

        if ("100".equals(SdkConstants.gismEnabled)) {

            LogUtil.debug(TAG , "GISM激活数调用");

        }
        if ("100".equals(SdkConstants.baiduEnabled) && SdkConstants.baiduStarted) {

            LogUtil.debug(TAG , "百度激活数调用");

            BaiduAction.logAction("ACTIVATE_APP");
        }
        // The activation goes to the dispatcher together with the current ActivityStack activity,
        // after the library calls.
        SdkDispatcher.getInstance().onActivation(ActivityStack.getInstance().getActivity(), request);

    }

    public static void reportGameRole(UserGameRoleRequest request) {
        if ("100".equals(SdkConstants.toutiaoEnabled)) {
            LogUtil.debug(TAG , "头条角色上报调用");

            // Each library parses the grade itself and falls back to 1 when the text is not an
            // integer. A grade above 1 counts as a level-up and anything else as role creation.
            // "5" reports an upgrade to 5, while "1", "0" or "abc" report creation.
            int grade = 1;
            try {
                grade = Integer.parseInt(request.getGamersGrade());
            } catch (Exception e) {
                // 处理等级为非数字的情况
            }
            if (grade > 1) {
                LogUtil.debug(TAG , "头条角色升级调用");

                GameReportHelper.onEventUpdateLevel(grade);
            } else {
                LogUtil.debug(TAG , "头条角色创建调用");

                GameReportHelper.onEventCreateGameRole(request.getGamersRoleId());
            }
        }
        if ("100".equals(SdkConstants.gdtEnabled)) {
            LogUtil.debug(TAG , "广点通角色上报调用");
            // GDT gets a role-creation call with the role text on every report, whatever the
            // grade.
            ActionUtils.onCreateRole(request.getGamersRole());
        }

        if ("100".equals(SdkConstants.kuaishouEnabled)) {
            int grade = 1;
            try {
                grade = Integer.parseInt(request.getGamersGrade());
            } catch (Exception e) {
                // 处理等级为非数字的情况
            }
            if (grade > 1) {
                LogUtil.debug(TAG , "快手角色升级调用");
                TurboAgent.onGameUpgradeRole(grade);
            } else {
                LogUtil.debug(TAG , "快手角色创建调用");
                TurboAgent.onGameCreateRole(request.getGamersRole());


            }
        }
        if ("100".equals(SdkConstants.gismEnabled)) {
            int grade = 1;
            try {
                grade = Integer.parseInt(request.getGamersGrade());
            } catch (Exception e) {
                // 处理等级为非数字的情况
            }
            if (grade > 1) {
                LogUtil.debug(TAG , "GISM角色升级调用");
            } else {
                LogUtil.debug(TAG , "GISM角色创建调用");
            }
        }

        if ("100".equals(SdkConstants.baiduEnabled) && SdkConstants.baiduStarted) {
            int grade = 1;
            try {
                grade = Integer.parseInt(request.getGamersGrade());
            } catch (Exception e) {
                // 处理等级为非数字的情况
            }
            if (grade > 1) {

                LogUtil.debug(TAG , "百度角色升级调用");
                BaiduAction.logAction("UPGRADE");
            } else {
                LogUtil.debug(TAG , "百度角色创建调用");

                BaiduAction.logAction("CREATE_ROLE");
            }
        }

        // The role id always reaches the analytics tracker and the dispatcher, whichever library
        // switches are on.
        AnalyticsFacade.AnalyticsTracker.getInstance().trackRole(request.getGamersRoleId());
        SdkDispatcher.getInstance().onRoleReport(ActivityStack.getInstance().getActivity(), request);

    }

    /**
     * Toutiao and Kuaishou receive the resumed activity. GDT instead logs a START_APP action on
     * every resume.
     */
    public static void reportResume(Activity activity) {
        if ("100".equals(SdkConstants.toutiaoEnabled)) {
            LogUtil.debug(TAG , "头条App onResume 调用");

            AppLog.onResume(activity);
        }
        if ("100".equals(SdkConstants.gdtEnabled)) {
            LogUtil.debug(TAG , "广点通App onResume 调用");

            GDTAction.logAction("START_APP");
        }
        if ("100".equals(SdkConstants.kuaishouEnabled)) {
            LogUtil.debug(TAG , "快手App onResume 调用");

            TurboAgent.onPageResume(activity);
        }
    }

    /**
     * Only Toutiao and Kuaishou get a pause call; GDT has no pause counterpart here.
     */
    public static void reportPause(Activity activity) {
        if ("100".equals(SdkConstants.toutiaoEnabled)) {
            LogUtil.debug(TAG , "头条App onPause 调用");

            AppLog.onPause(activity);
        }
        if ("100".equals(SdkConstants.kuaishouEnabled)) {
            LogUtil.debug(TAG , "快手App onPause 调用");

            TurboAgent.onPagePause(activity);
        }
    }

    public static void reportExit(Context context, long spendTime) {
        if ("100".equals(SdkConstants.xjTrackingEnabled)) {
            LogUtil.debug(TAG , "Tracking ==> onExitSDk :" + spendTime);
            // The given spend time is passed straight to XJTracking with the flag false.
            XJTracking.setAppDuration(spendTime, false);
        }
    }



    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void reportPurchase(String bindUser, final BuildOrderRequest request, Context context) {
        // bindUser appears only in debug log lines. Every amount below is derived from this value
        // or from the raw request amount.
        float amountInYuan = getAmountInYuan(request);

        if ("100".equals(SdkConstants.reyunEnabled)) {
            LogUtil.debug(TAG , "Tracking ==> onPurchase :" + bindUser);
            Tracking.setPayment(request.getCompanyOrderNo(), "pay", "CNY", amountInYuan);
            // Besides the payment event, Reyun also gets a code with the login name, order number,
            // the device's Wi-Fi address and the amount.
            GetReYunSendUtil.sendCode(context, request.getLoginName(), request.getCompanyOrderNo(), TelephoneUtil.getWifiAddress(context), amountInYuan);
        }
        if ("100".equals(SdkConstants.xjTrackingEnabled)) {
            LogUtil.debug(TAG , "Tracking ==> onPurchase :" + bindUser);

            XJTracking.setPayment(request.getCompanyOrderNo(), "pay","CNY", amountInYuan);
        }
        if ("100".equals(SdkConstants.toutiaoEnabled)) {
            LogUtil.debug(TAG , "TouTiao ==> onPurchase :" + bindUser);

            // This uses the same channel rule as reportOrder. On 20027/20028 the rounded amount
            // goes out only when the raw amount is 50 or more; otherwise the raw amount is sent
            // unchanged.
            int amount = Integer.parseInt(String.valueOf(request.getAmount()));
            boolean needReport = false;
            if ("20027".equals(SdkConstants.channelCode) ||
                    "20028".equals(SdkConstants.channelCode)) {
                amount = Math.round(Float.valueOf(request.getAmount()) / 100);
                needReport = true;
            }

            if (needReport) {
                if (request.getAmount() >= 50) {
                    GameReportHelper.onEventPurchase("gift",request.getProductName(),request.getCompanyOrderNo(),1,request.getPayType(),"¥",true,amount);

                }
            } else {
                GameReportHelper.onEventPurchase("gift",request.getProductName(),request.getCompanyOrderNo(),1,request.getPayType(),"¥",true,amount);

            }
        }


        if ("100".equals(SdkConstants.gdtEnabled)) {
            LogUtil.debug(TAG , "GDT ==> onPurchase :" + bindUser);

            // The int cast drops any fractional part of amountInYuan times 100 rather than
            // rounding it.
            ActionUtils.onPurchase("gift",request.getProductName(),request.getCompanyOrderNo(),1,request.getPayType(),"¥", (int) (amountInYuan*100),true);
        }

        if ("100".equals(SdkConstants.kuaishouEnabled)) {
            LogUtil.debug(TAG , "KS ==> onPurchase :" + bindUser);

            TurboAgent.onPay(amountInYuan);
        }

        if ("100".equals(SdkConstants.gismEnabled)) {
            LogUtil.debug(TAG , "GISM支付创建调用");

        }
        if ("100".equals(SdkConstants.baiduEnabled) && SdkConstants.baiduStarted) {

            LogUtil.debug(TAG , "百度支付创建调用");
            JSONObject jsonObject = new JSONObject();
            double amount = amountInYuan * 100;
            try {
                jsonObject.put("purchase_money", amount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BaiduAction.logAction("PURCHASE", jsonObject);
        }

        // Unlike the other reports, the dispatcher gets the context passed in here, not the
        // ActivityStack activity.
        SdkDispatcher.getInstance().onOrderCreate(context, request);


    }

    /**
     * Parses the amount's string form as a float. For channels 20027 and 20028 it is divided by
     * 100, so 600 becomes 6.0; every other channel returns the value unchanged.
     */
    private static float getAmountInYuan(BuildOrderRequest request) {
        float amount = Float.valueOf(String.valueOf(request.getAmount()));
        if ("20027".equals(SdkConstants.channelCode) ||
                "20028".equals(SdkConstants.channelCode)) {
            amount = amount / 100;
        }
        return amount;
    }




}
