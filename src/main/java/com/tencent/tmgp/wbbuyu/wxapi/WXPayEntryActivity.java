/*
 * Sends WeChat Pay requests and receives their results. WXPay fills a PayReq from the order fields
 * passed in and sends it through the caller's IWXAPI. WeChat then launches this activity, which
 * builds its own IWXAPI from AppConst.WEIXIN_APP_ID and routes the intent to onResp. onResp maps
 * the result to NLogin success, cancel or failure callbacks and then finishes.
 */
package com.tencent.tmgp.wbbuyu.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.qk.NLogin;
import com.qk.NTip;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tmgp.wbbuyu.AppConst;

import org.json.JSONException;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    static String Tag = "MyLog";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConst.WEIXIN_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    /**
     * The appId and packageValue arguments are only logged; the request uses
     * AppConst.WEIXIN_APP_ID and the fixed value "Sign=WXPay" instead. The other fields are copied
     * as given.
     */
    public static void WXPay(Context context, IWXAPI mWeixinAPI, WXEntryActivity.WeChatCode wxCode,String appId,String partnerId,  String prepayId ,String packageValue ,String nonceStr ,String sign  ,String timeStamp) throws JSONException {
        NTip.Log("返AppId==" + appId + "PartnerId==" + partnerId + "PrepayId==" + prepayId + "Package==" + packageValue + "NonceStr==" + nonceStr + "TimeStamp==" + timeStamp + "Sign==" + sign);
        PayReq request = new PayReq();
        request.appId = AppConst.WEIXIN_APP_ID;
        request.partnerId = partnerId;
        request.prepayId= prepayId;
        request.nonceStr= nonceStr;
        request.timeStamp= timeStamp;
        request.packageValue = "Sign=WXPay";
        request.sign= sign;
        request.extData = "app data"; // optional
        mWeixinAPI.sendReq(request);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(Tag, "resp.getType()============" + resp.getType());
        Log.d(Tag, "resp.errCode============" + resp.errCode);
        // Any response that is not a payment result is reported as a payment cancel.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Log.d(Tag, "支付成功");
                // Success, cancel and failure each pass channel "1" with the response's openId and
                // transaction; errStr is sent only on cancel and failure.
                NLogin.Pay_onSuccess("1",resp.openId,resp.transaction ,"");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Log.d(Tag, "取消支付");
                NLogin.Pay_onCancel("1",resp.openId,resp.transaction ,resp.errStr);
            } else {
                Log.d(Tag, "支付失败");
                NLogin.Pay_onFailed("1",resp.openId,resp.transaction ,resp.errStr);
            }
            Log.d(Tag, "支付完成");
        } else {
            Log.d(Tag, "取消支付或者支付失败");
            NLogin.Pay_onCancel("1",resp.openId,resp.transaction ,resp.errStr);
        }
        // Finishing after every response returns control to the screen that started the payment.
        finish();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Passes the new intent directly; setIntent above also updates getIntent for later reads.
        api.handleIntent(intent, this);
    }
}
