/*
 * Initialises the NWeiXin and NTongLian helpers once per instance and passes login, logout and
 * payment results on to NSDK. The static _plat records the platform string from the last LoginOK
 * and decides what Logout reports.
 */
package com.qk;

import android.app.Activity;
import android.content.Intent;

import com.wb.ztx.NSDK;

public class NLogin {
    public static String _plat = "";
    public Activity _mainActivity;
    public NLogin I;

    public NWeiXin _weixin = new NWeiXin();
    public NTongLian _tongLian = new NTongLian();

    public void Init(Activity activity) {
        if (I == null) {
            I = this;
            _mainActivity = activity;

            NTip.Log("开始初始化");
            _weixin.Init(_mainActivity);
            _tongLian.Init(_mainActivity);

        }
    }

    /**
     * Only the NWeiXin helper receives activity results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        _weixin.onActivityResult(requestCode, resultCode, data);
    }

    public static void LoginOK(String plat, String id, String token) {
        _plat = plat;
        NSDK.LoginOK(plat, id, token);
    }

    /**
     * The plat argument is not passed on; only the message goes to NSDK.
     */
    public static void LoginFalse(String plat, String msg) {
        NSDK.Login_onFailed(msg);
    }

    /**
     * LogoutOK is reported only when _plat is neither "1" nor "2"; _plat is reset to "" in every
     * case.
     */
    public void Logout() {
        if ("2".equals(_plat)) {
        } else if ("1".equals(_plat)) {
        } else {
            LogoutOK("0");
        }

        _plat = "";
    }

    public static void LogoutOK(String plat) {
        NSDK.Logout_onSuccess();
    }

    /**
     * The three pay callbacks drop plat and forward the remaining arguments unchanged.
     */
    public static void Pay_onSuccess(String plat, String orderId, String cpOrderId, String extrasParams) {
        NSDK.Pay_onSuccess(orderId, cpOrderId, extrasParams);
    }

    public static void Pay_onCancel(String plat, String orderId, String cpOrderId, String extrasParams) {
        NSDK.Pay_onCancel(orderId, cpOrderId, extrasParams);
    }

    public static void Pay_onFailed(String plat, String orderId, String cpOrderId, String extrasParams) {
        NSDK.Pay_onFailed(orderId, cpOrderId, extrasParams);
    }
}
