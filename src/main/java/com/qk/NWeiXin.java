/*
 * Connects the game to the WeChat open SDK through one static IWXAPI that Init creates and
 * registers with AppConst.WEIXIN_APP_ID. Init must run before any other member, because every
 * request goes through sApi and the activity saved there. Pay reads a JSON order from
 * OrderInfo.PayEx and hands its fields to WXPayEntryActivity. PayMiniApp also reads PayEx, then
 * opens a mini program through LaunchMiniProgram. Failures while reading PayEx are caught and
 * logged, so no request is sent.
 */
package com.qk;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tmgp.wbbuyu.AppConst;
import com.tencent.tmgp.wbbuyu.wxapi.WXEntryActivity;
import com.tencent.tmgp.wbbuyu.wxapi.WXPayEntryActivity;
import com.wb.entity.GameRoleInfo;
import com.wb.entity.OrderInfo;

import org.json.JSONObject;

/**
 * WeChat login, share, pay and mini programs over the WeChat open SDK. Answers arrive in
 * wxapi.WXEntryActivity and wxapi.WXPayEntryActivity.
 */
public class NWeiXin {
    /**
     * Set by Init to the most recent instance; other code, such as the tests, reaches the saved
     * activity through it.
     */
    public static NWeiXin I;
    /**
     * Static and shared by every instance; the tests replace it with a recorder to capture the
     * requests sent.
     */
    public static IWXAPI sApi;
    public Activity _mainActivity;

    public void Init(Activity activity) {
        I = this;
        _mainActivity = activity;
        sApi = WXAPIFactory.createWXAPI(activity, AppConst.WEIXIN_APP_ID, true);
        sApi.registerApp(AppConst.WEIXIN_APP_ID);
    }

    public void Login() {
        // The login callback only logs the code it receives; nothing here forwards it on.
        WXEntryActivity.loginWeixin(_mainActivity, sApi, new WXEntryActivity.WeChatCode() {
            @Override
            public void getResponse(String code) {
                NTip.Log("WeiXin code:" + code);
            }
        });
    }

    public void SdkInvitation(String url, String name, String des) {
        WXEntryActivity.SdkInvitation(url, name, des, sApi);
    }

    /**
     * PayEx holds WeChat's app-pay fields: appid, partnerid, prepayid, package, noncestr, timestamp
     * and sign.
     */
    public void Pay(GameRoleInfo r, OrderInfo o) {
        try {
            JSONObject obj = new JSONObject(o.PayEx);
            // appid and package use optString and become empty when absent. The other five fields
            // use getString and throw when missing. With PayEx "{}", for example, partnerid throws
            // first, the catch logs the error and no PayReq is sent.
            WXPayEntryActivity.WXPay(_mainActivity, sApi, null, obj.optString("appid"), obj.getString("partnerid"),
                    obj.getString("prepayid"), obj.optString("package"), obj.getString("noncestr"),
                    obj.getString("sign"), obj.getString("timestamp"));
        } catch (Exception ex) {
            NTip.LogError(ex.toString());
        }
    }

    /**
     * PayEx holds the mini program to open: appID, path and type, as in NSDK.Run's MiniApp.
     */
    public void PayMiniApp(GameRoleInfo r, OrderInfo o) {
        try {
            JSONObject obj = new JSONObject(o.PayEx);
            // A missing type defaults to 0; appID and path default to empty strings.
            LaunchMiniProgram(obj.optString("appID"), obj.optString("path"), obj.optInt("type", 0));
        } catch (Exception ex) {
            NTip.LogError(ex.toString());
        }
    }

    public void LaunchMiniProgram(String appId, String path, int type) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = appId;
        req.path = path;
        req.miniprogramType = type;
        sApi.sendReq(req);
    }

    /**
     * Static, but it reads sApi, so it needs Init to have run first.
     */
    public static boolean IsInstalled_WeiXin() {
        return sApi.isWXAppInstalled();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
