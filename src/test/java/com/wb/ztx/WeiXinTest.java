/*
 * Drives the game's WeChat bridge through NSDK and checks both directions of each flow: the
 * request handed to WeChat, read from the list recordWeChat returns, and the message the Unity
 * side hears, read back with lastHeard or heard. WeChat's reply is simulated by feeding a response
 * object to a freshly set-up WXEntryActivity, the way WeChat itself would start it. Login, share
 * and mini-program tests record first, call NSDK, then answer.
 */
package com.wb.ztx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.qk.NLogin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tmgp.wbbuyu.wxapi.WXEntryActivity;
import com.wb.entity.UserInfo;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class WeiXinTest extends StartedAppTest {
    /** WeChat answers by starting the app's wxapi.WXEntryActivity. */
    private WXEntryActivity answer(BaseResp resp) {
        // setup() takes the activity through create, start and resume before onResp runs; every
        // answer must leave it finishing, or the check below fails.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        return entry;
    }

    @Test
    public void loginAnswersReachUnity() throws Exception {
        List<BaseReq> sent = recordWeChat();
        // Platform 2 must send WeChat nothing; only platform 1 produces a SendAuth request.
        NSDK.LoginPlat(2);
        assertTrue(sent.isEmpty());
        NSDK.LoginPlat(1);
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(0)).scope);

        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        ok.openId = "OPENID";
        ok.code = "C0DE";
        // A successful auth reaches Unity as onLoginSuccess, with openId as userId, code as
        // userToken and plat "1".
        answer(ok);
        JSONObject user = new JSONObject(lastHeard("onLoginSuccess"));
        assertEquals("OPENID", user.getString("userId"));
        assertEquals("C0DE", user.getString("userToken"));
        assertEquals("1", user.getString("plat"));

        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer(cancel);
        // A cancelled auth yields onLoginFailed with an empty msg rather than a success payload.
        assertEquals("{\"msg\":\"\"}", lastHeard("onLoginFailed"));
    }

    @Test
    public void logoutExitAndSwitchAccountTellUnity() throws Exception {
        NLogin._plat = "1";
        // After plat is set to "1", the first Logout is expected to tell Unity nothing; only the
        // second call produces onLogoutSuccess with "{}".
        NSDK.Logout();
        assertTrue(heard("onLogoutSuccess").isEmpty());
        NSDK.Logout();
        assertEquals("{}", lastHeard("onLogoutSuccess"));

        NSDK.Exit();
        assertEquals("{}", lastHeard("onExitSuccess"));

        UserInfo user = new UserInfo();
        user.UserName = "player";
        user.setUID("42");
        user.setToken("T0KEN");
        NSDK.SwitchAccount_onSuccess(user);
        assertEquals("{\"userName\":\"player\",\"userId\":\"42\",\"userToken\":\"T0KEN\",\"msg\":\"\"}",
                lastHeard("onSwitchAccountSuccess"));
    }

    @Test
    public void shareGoesToTheSessionAndItsAnswerToUnity() throws Exception {
        List<BaseReq> sent = recordWeChat();
        // The JSON keys url, name and des become the webpage URL, title and description, and the
        // share targets a chat session.
        NSDK.Run("WX_Shared", "{\"url\":\"http://share.example/a\",\"name\":\"N\",\"des\":\"D\"}");
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("N", req.message.title);
        assertEquals("D", req.message.description);
        assertEquals("http://share.example/a", ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        SendMessageToWX.Resp cancel = new SendMessageToWX.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer(cancel);
        // A share answer reaches Unity under GetFxCode as the error code's name, here
        // "ERR_USER_CANCEL".
        assertEquals("ERR_USER_CANCEL", lastHeard("GetFxCode"));
    }

    @Test
    public void miniProgramLaunchesAndReturnsToTheGame() throws Exception {
        List<BaseReq> sent = recordWeChat();
        NSDK.Run("MiniApp", "{\"appID\":\"gh_123\",\"path\":\"pages/pay\",\"type\":2}");
        WXLaunchMiniProgram.Req req = (WXLaunchMiniProgram.Req) sent.get(0);
        assertEquals("gh_123", req.userName);
        assertEquals("pages/pay", req.path);
        assertEquals(2, req.miniprogramType);

        WXLaunchMiniProgram.Resp back = new WXLaunchMiniProgram.Resp();
        back.extMsg = "paid";
        answer(back);
        // Returning from the mini program restarts the game with its own launch intent, the same
        // instance.
        assertSame(activity.getIntent(), shadowOf(app).getNextStartedActivity());
        JSONObject msg = new JSONObject(lastHeard("onMsg0"));
        assertEquals("MiniApp", msg.getString("cmd"));
        assertEquals("paid", msg.getString("e"));
    }
}
