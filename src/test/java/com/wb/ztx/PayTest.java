/*
 * Sends orders through NSDK.Pay with different payType codes and checks what each one does. Types
 * 1 and 101 go to Alipay, and 2 and 102 to WeChat pay. Types 4 and 9 open the order's payinfo URL,
 * 20 opens a WeChat mini program and 3 does nothing. Results are read from Unity's messages, from
 * WeChat requests captured by recordWeChat, or from the activities that were started.
 */
package com.wb.ztx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.qk.NTongLian;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.tmgp.wbbuyu.wxapi.WXPayEntryActivity;
import com.wb.entity.GameRoleInfo;
import com.wb.entity.OrderInfo;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PayTest extends StartedAppTest {
    /**
     * Every order has the same CpOrderID and ExtrasParams, so the replies can be checked against
     * "CP-1" and "extra".
     */
    private static void pay(int payType, String payEx) {
        OrderInfo order = new OrderInfo();
        order.setPayType(payType);
        order.setPayEx(payEx);
        order.setCpOrderID("CP-1");
        order.setExtrasParams("extra");
        NSDK.Pay(new GameRoleInfo(), order);
    }

    /**
     * Takes the next started activity, requires ACTION_VIEW and returns the URI it was opened
     * with.
     */
    private String opened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void alipayAnswersUnpaidUnlessATestPays() throws Exception {
        // Without answerPaid(true), PayTask answers cancel for a well-formed order string; an
        // empty string gives onPayFailed instead.
        pay(1, "app_id=2021&biz_content=order&sign=s");
        JSONObject cancel = new JSONObject(lastHeard("onPayCancel"));
        assertEquals("CP-1", cancel.getString("cpOrderId"));
        assertEquals("extra", cancel.getString("extraParam"));

        pay(1, "");
        lastHeard("onPayFailed");

        // Reset in finally so that later tests again see unpaid answers, even when this assertion
        // fails.
        PayTask.answerPaid(true);
        try {
            pay(101, "app_id=2021&biz_content=order&sign=s");
            assertEquals("CP-1", new JSONObject(lastHeard("onPaySuccess")).getString("cpOrderId"));
        } finally {
            PayTask.answerPaid(false);
        }
    }

    @Test
    public void weChatPaySendsThePayExFieldsAndHearsTheAnswer() throws Exception {
        List<BaseReq> sent = recordWeChat();
        String payEx = "{\"appid\":\"wx0000000000000000\",\"partnerid\":\"1900000109\",\"prepayid\":\"wx2017\","
                + "\"package\":\"Sign=WXPay\",\"noncestr\":\"5K8264ILTKCH\",\"timestamp\":\"1412000000\",\"sign\":\"C380BEC2\"}";
        // Both 2 and 102 send a PayReq, so two requests are recorded; the second one is inspected.
        pay(2, payEx);
        pay(102, payEx);
        assertEquals(2, sent.size());
        PayReq req = (PayReq) sent.get(1);
        assertEquals("1900000109", req.partnerId);
        assertEquals("wx2017", req.prepayId);
        assertEquals("5K8264ILTKCH", req.nonceStr);
        assertEquals("1412000000", req.timeStamp);
        assertEquals("C380BEC2", req.sign);

        // WXPayEntryActivity maps ERR_OK to onPaySuccess and ERR_COMM to onPayFailed. A response
        // that is not a PayResp becomes onPayCancel. The activity finishes after handling.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(paid);
        lastHeard("onPaySuccess");
        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_COMM;
        entry.onResp(failed);
        lastHeard("onPayFailed");
        entry.onResp(new SendAuth.Resp());
        lastHeard("onPayCancel");
        assertTrue(entry.isFinishing());

        // "{}" lacks partnerid, so NWeiXin.Pay logs the exception, which reaches Unity as an
        // onMsg0 containing LogError, and no third request is sent.
        pay(2, "{}");
        assertEquals(2, sent.size());
        assertTrue(lastHeard("onMsg0").contains("LogError"));
    }

    @Test
    public void urlPaymentsOpenPayinfo() {
        // Types 4 and 9 both open the payinfo value from PayEx as a VIEW intent.
        pay(4, "{\"payinfo\":\"https://pay.example/tl?id=1\"}");
        assertEquals("https://pay.example/tl?id=1", opened());
        pay(9, "{\"payinfo\":\"https://pay.example/h5?id=2\"}");
        assertEquals("https://pay.example/h5?id=2", opened());

        NTongLian.I.CallPay(Collections.singletonMap("payinfo", "alipays://platformapi/startapp?saId=10000007"));
        assertEquals("alipays://platformapi/startapp?saId=10000007", opened());
    }

    @Test
    public void miniProgramPayAndTheChannelsWithoutPay() {
        List<BaseReq> sent = recordWeChat();
        // Type 20 parses appID and path from PayEx and sends them as a mini program launch.
        pay(20, "{\"appID\":\"gh_pay\",\"path\":\"pages/order?id=1\",\"type\":0}");
        WXLaunchMiniProgram.Req req = (WXLaunchMiniProgram.Req) sent.get(0);
        assertEquals("gh_pay", req.userName);
        assertEquals("pages/order?id=1", req.path);

        // Type 3 neither sends a WeChat request nor opens an activity.
        pay(3, "{\"payinfo\":\"https://pay.example/none\"}");
        assertEquals(1, sent.size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
