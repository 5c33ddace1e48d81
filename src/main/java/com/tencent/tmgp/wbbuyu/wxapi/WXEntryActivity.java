/*
 * Receives WeChat callbacks for login, share and mini-program launch, and forwards the results to
 * the game. Static helpers build share (SendMessageToWX) and auth (SendAuth) requests and send
 * them through an IWXAPI supplied by the caller. WeChat then starts this activity, whose onCreate
 * or onNewIntent passes the intent to NWeiXin.sApi.handleIntent, which calls onReq or onResp.
 * Static fields carry state from request to reply: mWeChatCode holds the login callback and
 * isPYQorFriends holds the last share target. onResp reports to NLogin, NSDK or Unity and then
 * finishes the activity.
 */
package com.tencent.tmgp.wbbuyu.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.qk.NLogin;
import com.qk.NTip;
import com.qk.NWeiXin;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.unity3d.player.UnityPlayer;
import com.wb.ztx.NApp;
import com.wb.ztx.NSDK;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String WEIXIN_OPENID_KEY = "wx_openid_key";
    private static final String WEIXIN_ACCESS_TOKEN_KEY = "wx_access_token_key";
    private static final String WEIXIN_REFRESH_TOKEN_KEY = "wx_refresh_token_key";
    public static WXEntryActivity mInstance;
    /**
     * The login callback is set by loginWeixin and called by onResp with the auth code. It is
     * static so that it is still reachable from the new activity instance WeChat starts for the
     * reply.
     */
    public static WeChatCode mWeChatCode;

    static String Tag = "MyLog";
    /**
     * Label of the last share target, set by the share helpers. onResp compares it by reference
     * with the same literal, which matches because identical string literals are interned.
     */
    public static String isPYQorFriends = null;
    public String a_t;
    public String a_t_r;
    public String furl;
    public String openId;
    public WeChatCode getWeChatCode() {
        return mWeChatCode;
    }
    public void setWeChatCode(WeChatCode weChatCode) {
        mWeChatCode = weChatCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dispatches the WeChat result carried by the launching intent to onReq or onResp;
        // NWeiXin.sApi must already be set before WeChat starts this activity.
        NWeiXin.sApi.handleIntent(getIntent(), this);
        mInstance = this;

        Log.d(Tag, "微信初始化-------------------");
    }

    public interface WeChatCode {
        public void getResponse(String code);
    }
    //分享应用给好友========================================================================================================
    public static  void SdkInvitationAPP(String webpageURL,String MsgTitle, String Msgdescription,IWXAPI mwxApi){
        // The webpageURL argument is replaced here, so every invitation sent by this method points
        // at this fixed page whatever the caller passes.
        webpageURL = "http://www.share.example/appd/test.html?mydata=yes";
        Log.d(Tag, "webpagename===" + webpageURL);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageURL;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = MsgTitle;
        msg.description = Msgdescription;
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current milliseconds, e.g. a clock of
        // 1234567 gives "webpage1234567".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // WXSceneSession targets a single chat, while SdkScenetimeline uses WXSceneTimeline
        // instead.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // Recorded so that onResp can tell which target a share reply belongs to.
        isPYQorFriends = "好友";
        mwxApi.sendReq(req);
    }



    /**
     * Does the same as SdkInvitationAPP but keeps the URL the caller passes.
     */
    public static  void SdkInvitation(String webpageURL,String MsgTitle, String Msgdescription,IWXAPI mwxApi){
        Log.d(Tag, "webpagename===" + webpageURL);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageURL;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = MsgTitle;
        msg.description = Msgdescription;
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        isPYQorFriends = "好友";
        mwxApi.sendReq(req);
    }
    /**
     * Posts a webpage card to the timeline; only this target makes onResp send GetFxCode "0" to
     * Unity on success.
     */
    public static  void SdkScenetimeline(String webpageurl,String MsgTitle, String Msgdescription,IWXAPI mwxApi){
        Log.d(Tag, "11111111111111111111111111111111111");
        WXWebpageObject webpage = new WXWebpageObject();
        Log.d(Tag, "222222222");
        webpage.webpageUrl = webpageurl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        Log.d(Tag, "3333");
        msg.title = MsgTitle;
        msg.description = Msgdescription;
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        Log.d(Tag, "4444");
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        mwxApi.sendReq(req);
        // Set after sendReq here; onResp checks for this exact literal to report a successful
        // timeline share.
        isPYQorFriends = "好友圈";
        Log.d(Tag, "11111111111111111111111111111111111");
    }

    /**
     * A null type yields only the millisecond count, e.g. "1234567".
     */
    private static String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    /**
     * Stores wxCode for onResp, then asks WeChat for authorization with the snsapi_userinfo scope.
     */
    public static void loginWeixin(Context context, IWXAPI weixin, WeChatCode wxCode) {

        mWeChatCode = wxCode;
        SendAuth.Req req = new SendAuth.Req();

        req.scope = "snsapi_userinfo";// 应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
        req.state = "app_wechat";

        Log.d(Tag, "接到登录的命令" + wxCode);
        weixin.sendReq(req);
    }
    @Override
    public void onReq(BaseReq req) {
        // Requests arriving from WeChat are only logged, and the activity closes at once.
        Log.d(Tag,"onReq  "+req.openId+"  transaction:"+req.transaction);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {

        Log.d(Tag, "code============0000="+resp.errStr);
        // Mini-program replies are handled before the errCode switch. extMsg carries the data
        // returned by the mini program, and the game is brought back before Unity receives it as a
        // MiniApp message. Their type then falls to the default branches below.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            //对应JsApi navigateBackApplication中的extraData字段数据
            String extraData =launchMiniProResp.extMsg;
            NTip.Log("miniApp: " + extraData);
            NApp.ReturnGame();
            NSDK.Unity_onMsg("MiniApp", extraData);
        }


        // Switches first on the result code, then on the request type. A successful login passes
        // on the code; a cancelled or failed login reports failure; share results go to Unity.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        //登录
                        SendAuth.Resp rp = (SendAuth.Resp) resp;
                        // The stored callback gets the code first; NLogin.LoginOK then receives
                        // the openId and the code under channel "1".
                        if (mWeChatCode != null) mWeChatCode.getResponse(rp.code);
                        NTip.Log("登录成功"+"errCode="+resp.errCode+" openId="+rp.openId+" code="+rp.code);
                        NLogin.LoginOK("1",rp.openId,rp.code);
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        //分享
                        Log.d(Tag, "code============11111=");
                        // Compares by reference with the literal set in SdkScenetimeline; a
                        // successful chat share sends nothing to Unity.
                        if(isPYQorFriends=="好友圈") {
                            Log.d(Tag, "code============222222=");
                            UnityPlayer.UnitySendMessage("MainScript", "GetFxCode", "0");
                        }
                        break;



                    default:
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        NLogin.LoginFalse("1","");
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        //分享
                        Log.i("JavaUnity", "分享取消");
                        // A cancelled share of either target sends ERR_USER_CANCEL to Unity.
                        UnityPlayer.UnitySendMessage("MainScript", "GetFxCode", "ERR_USER_CANCEL");
                        break;
                    default:
                        break;
                }
                break;
            // For any other error code, only login reports failure; a failed share sends nothing.
            default:
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        NLogin.LoginFalse("1","");
                        break;
                    default:
                        break;
                }
                break;
        }
        // Every response ends by finishing this activity, so control goes back to the screen
        // beneath it.
        finish();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest WeChat result, so handleIntent parses that
        // result and not the original launch intent.
        setIntent(intent);
        NWeiXin.sApi.handleIntent(getIntent(), this);
    }


}
