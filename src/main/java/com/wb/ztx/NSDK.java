/*
 * Static bridge between the Unity game and native login, payment and WeChat services. Entry points
 * such as LoginPlat, Pay, Logout, Exit and the Run, RunN and RunS command dispatchers go to the
 * shared _login object or to ZFB and NWeiXin. Of the lifecycle hooks, only onCreate and
 * onActivityResult do any work. Results travel back the other way: each *_on* method packs its
 * arguments into a JSON object and sends it as a named event through NApp.UnitySendMsg.
 */
package com.wb.ztx;

import android.content.Intent;

import com.qk.NDownload;
import com.qk.NLogin;
import com.qk.NMetaData;
import com.qk.NTip;
import com.qk.NWeiXin;
import com.tencent.tmgp.wbbuyu.AppConst;
import com.tencent.tmgp.wbbuyu.MainActivity;
import com.tencent.tmgp.wbbuyu.NApplication;
import com.wb.entity.GameRoleInfo;
import com.wb.entity.OrderInfo;
import com.wb.entity.UserInfo;
import com.zfb.ZFB;

import org.json.JSONObject;

public class NSDK{
    public static MainActivity GetMainActivity(){
        return MainActivity.I;
    }

    public static NApplication GetApplication(){
        return NApplication.I;
    }

    /**
     * Skipped whenever _login.I is already non-null. Otherwise it starts IMEI polling and counts
     * one of NApp's three start-up steps.
     */
    public static void onCreate(){
        if (_login.I == null) {
            NApplication.InitTTAd();
            // Read from the application's manifest metadata before _login.Init is called.
            AppConst.WEIXIN_APP_ID = NMetaData.GetApplicationMetaData("WEIXIN_APP_ID");
            _login.Init(MainActivity.I);
            NApp.InitIMEI();
            NApp.sdkInit_AddFlag();
        }
    }

    public static void onStart(){
    }

    public static void onRestart(){
    }

    public static void onPause(){
    }

    public static void onResume() {
    }

    public static void onStop(){
    }

    public static void onDestroy(){
    }

    public static void onNewIntent(Intent intent){
    }

    /**
     * Hands every activity result to _login; request codes are not filtered here.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        _login.onActivityResult(requestCode, resultCode, data);
    }

    // ****************渠道方***********************************
    static NLogin _login = new NLogin();

    public static int getChannelType(){
        return 0;
    }

    /**
     * Always false, which fits Exit reporting success at once without showing any dialog.
     */
    public static boolean isChannelHasExitDialog(){
        return false;
    }

    public static void Login(){
    }

    /**
     * Only plat 1 starts a login, through _login._weixin; other values are ignored and send no
     * callback.
     */
    public static void LoginPlat(int plat) {
        if(plat == 1)
            _login._weixin.Login();
    }

    public static void UpdateRole(GameRoleInfo roleInfo, boolean isCreateRole){
    }

    public static void Pay(GameRoleInfo roleInfo, OrderInfo orderInfo){
        // For example, 102 gives 2, 1220 gives 20 and 1205 gives 5. A negative PayType gives a
        // negative result, which goes to default.
        final int payT = orderInfo.PayType % 100;
        switch (payT) {
            case 1:
                ZFB.Pay(roleInfo, orderInfo);
                break;
            case 2:
                _login._weixin.Pay(roleInfo, orderInfo);
                break;
            case 3:
                break;
            case 4:
                _login._tongLian.Pay(roleInfo, orderInfo);
                break;
            case 5:

                break;
            case 7:

                break;
            case 8:

                break;
            case 20:
                NWeiXin.I.PayMiniApp(roleInfo, orderInfo);
                break;
            // Reached by a remainder of 0 (the int default when PayType is never set), by 6, by 9
            // and by any other unlisted remainder.
            default:
                _login._tongLian.PayUrl(roleInfo, orderInfo);
                break;
        }
    }

    public static void Logout(){
        _login.Logout();
    }

    public static void Exit(){
        Exit_onSuccess();
    }

    /**
     * jsonText is parsed before cmd is checked, so malformed JSON logs an error and runs nothing.
     * Unknown commands are ignored silently.
     */
    public static void Run(String cmd, String jsonText){
        NTip.Log("Run:" + cmd + "  " + jsonText);
        try{
            JSONObject js = new JSONObject(jsonText);
            if(cmd.equals("WX_Shared")){
                _login._weixin.SdkInvitation(js.optString("url"), js.optString("name"), js.optString("des"));
                NTip.Log("Run:WX_Shared");
            }else if(cmd.equals("Vibrator")){
                // For example "0,300,200" for time becomes {0, 300, 200}, and a repeat of -1 plays
                // the pattern once. A missing "time" key throws, and the exception is logged.
                NVibrator.Run(NApp.Split_Long(js.getString("time"), ","), -1);
                NTip.Log("Run:Vibrator");
            }else if(cmd.equals("QQChat")){
                // getString throws when "qq" is absent, so QQChat is not called.
                String qq = js.getString("qq");
                MainActivity.I.QQChat(qq);

                NTip.Log("Run:QQChat:" + qq);
            }else if(cmd.equals("Download")){
                String fileName = js.optString("fileName");
                String url = js.optString("url");
                NDownload.DownLoad(MainActivity.I, "", "", fileName, url);
                NTip.Log("Run:Download:" + fileName + "  " + url);
            }else if(cmd.equals("MiniApp")){
                String miniAppID = js.optString("appID");
                String path = js.optString("path");
                // type defaults to 0 when the key is absent.
                int miniprogramType = js.optInt("type", 0);

                NWeiXin.I.LaunchMiniProgram(miniAppID, path, miniprogramType);
                NTip.Log("Run:MiniApp: " + miniAppID + "  " + path + "  " + miniprogramType);
            }
        }catch (Exception ex){
            NTip.LogError(ex.toString());
        }
    }

    /**
     * Returns 1 only for IsInstalled when the chosen app reports as installed: app 1 checks
     * ZFB.IsInstalled_AliPay and app 2 checks NWeiXin.IsInstalled_WeiXin. Any other app number,
     * any other command, or a parse error yields 0.
     */
    public static int RunN(String cmd, String jsonText){
        NTip.Log("RunN:" + cmd + "  " + jsonText);
        try{
            JSONObject js = new JSONObject(jsonText);
            if(cmd.equals("IsInstalled")){
                int n = js.optInt("app");
                boolean r = false;
                if(n == 1)
                    r = ZFB.IsInstalled_AliPay();
                else if(n == 2)
                    r = NWeiXin.IsInstalled_WeiXin();

                return r ? 1 : 0;
            }
        } catch(Exception ex){
            NTip.LogError(ex.toString());
        }

        return 0;
    }

    /**
     * jsonText is parsed even though it is never used, so GetMobileModel also returns "" when the
     * JSON is malformed. Unknown commands give "" too.
     */
    public static String RunS(String cmd, String jsonText){
        NTip.Log("RunS:" + cmd + "  " + jsonText);
        try{
            JSONObject js = new JSONObject(jsonText);
            if(cmd.equals("GetMobileModel")){
                return MainActivity.I.GetMobileModel();
            }
        } catch(Exception ex){
            NTip.LogError(ex.toString());
        }


        return "";
    }

    // 切换账号
    public static void SwitchAccount_onSuccess(UserInfo userInfo){
        // Same user fields as Login_onSuccess, but without plat and with an empty msg. In
        // org.json, putting a null value removes the key instead of adding it.
        JSONObject json=new JSONObject();
        try{
            json.put("userName", userInfo.UserName);
            json.put("userId", userInfo.UID);
            json.put("userToken",userInfo.Token);
            json.put("channelToken",userInfo.ChannelToken);
            json.put("msg", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        NApp.UnitySendMsg("onSwitchAccountSuccess", json.toString());
    }

    // *******************************************************************************
    public static void sdk_onInitSuccess(){
        // Sends an empty "{}" payload; NApp.sdkInit_AddFlag calls this once three start-up steps
        // are counted.
        NApp.UnitySendMsg("onInitSuccess", new JSONObject().toString());
    }

    public static void sdk_onInitFailed(){
        // NApp calls this when an empty Unity object name is registered.
        NApp.UnitySendMsg("onInitFailed", new JSONObject().toString());
    }

    // 登录成功
    public static void LoginOK(String plat, String uid, String token){
        // Sets only the token and UID before forwarding; the other fields keep whatever a new
        // UserInfo starts with.
        UserInfo u = new UserInfo();
        u.setToken(token);
        u.setUID(uid);
        Login_onSuccess(u, plat);
    }

    public static void Login_onSuccess(UserInfo userInfo, String plat){
        // plat is echoed back unchanged with the user fields, and msg is always "success".
        JSONObject json = new JSONObject();
        try{
            json.put("userName", userInfo.UserName);
            json.put("userId", userInfo.UID);
            json.put("userToken", userInfo.Token);
            json.put("channelToken", userInfo.ChannelToken);
            json.put("plat", plat);
            json.put("msg", "success");
        }catch (Exception e){
            e.printStackTrace();
        }
        NApp.UnitySendMsg("onLoginSuccess", json.toString());
    }

    // 登录失败
    public static void Login_onFailed(String msg){
        JSONObject json = new JSONObject();
        try{
            json.put("msg", msg);
        } catch (Exception e){
        }
        NApp.UnitySendMsg("onLoginFailed", json.toString());
    }

    // 退出登录
    public static void Logout_onSuccess(){
        NApp.UnitySendMsg("onLogoutSuccess", new JSONObject().toString());
    }

    public static void Pay_onSuccess(String orderId, String cpOrderId, String extrasParams){
        // The payload key is "extraParam", not "extrasParams", so the game must read that
        // spelling. Pay_onCancel and Pay_onFailed build the same shape and differ only in the
        // event name.
        JSONObject json=new JSONObject();
        try{
            json.put("orderId", orderId);
            json.put("cpOrderId", cpOrderId);
            json.put("extraParam",extrasParams);
        } catch (Exception e) {
        }
        NApp.UnitySendMsg("onPaySuccess", json.toString());
    }

    public static void Pay_onCancel(String orderId, String cpOrderId, String extrasParams){
        JSONObject json=new JSONObject();
        try{
            json.put("orderId", orderId);
            json.put("cpOrderId", cpOrderId);
            json.put("extraParam", extrasParams);
        } catch (Exception e) {
        }

        NApp.UnitySendMsg("onPayCancel", json.toString());
    }

    public static void Pay_onFailed(String orderId, String cpOrderId, String extrasParams){
        JSONObject json=new JSONObject();
        try{
            json.put("orderId", orderId);
            json.put("cpOrderId", cpOrderId);
            json.put("extraParam",extrasParams);
        }catch (Exception e){
        }

        NApp.UnitySendMsg("onPayFailed", json.toString());
    }

    public static void Exit_onSuccess(){
        // Exit calls this directly, so onExitSuccess is sent without any native confirmation.
        NApp.UnitySendMsg("onExitSuccess", new JSONObject().toString());
    }

    public static void Unity_onMsg(String cmd, String jsonText){
        // jsonText is stored as a string under "e", not parsed, so the game receives it escaped
        // inside the outer JSON.
        JSONObject json = new JSONObject();
        try{
            json.put("cmd", cmd);
            json.put("e", jsonText);
        }catch (Exception e){
        }
        NApp.UnitySendMsg("onMsg0", json.toString());
    }
}
