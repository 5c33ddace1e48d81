/*
 * Opens payment pages for an order. Pay and PayUrl parse the order's PayEx JSON and hand its
 * payinfo URL to an ACTION_VIEW intent, and CallPay takes that URL from a result map instead.
 * alipayScanToApp builds a link that opens a QR-code URL in the Alipay app. The latest role and
 * order are kept in fields, and Init must run first so _mainActivity is set.
 */
package com.qk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.wb.entity.GameRoleInfo;
import com.wb.entity.OrderInfo;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class NTongLian {
    public static NTongLian I;
    static String Tag = "QK_TongLian";
    public Activity _mainActivity;
    OrderInfo _o;
    GameRoleInfo _r;
    public void Init(Activity activity)
    {
        I = this;
        _mainActivity = activity;
    }
    public void PayUrl(GameRoleInfo r, OrderInfo o)
    {
        _r = r;
        _o = o;
        try {
            // Malformed PayEx JSON throws JSONException, which is logged through NTip.LogError; a
            // missing payinfo key makes optString return an empty string.
            JSONObject obj = new JSONObject(o.PayEx);
            String payurl = obj.optString("payinfo");
            NTip.Log("payurl:"+payurl);
            if (payurl!=""){
                //使用系统的浏览器打开页面
                Uri uri = Uri.parse(payurl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                _mainActivity.startActivity(intent);
            }
        }catch (Exception ex){
            NTip.LogError(ex.toString());
        }
    }
    public void Pay(GameRoleInfo r, OrderInfo o)
    {
        _r = r;
        _o = o;
        try {
            JSONObject obj = new JSONObject(o.PayEx);
            String payurl = obj.optString("payinfo");
            NTip.Log("payurl:"+payurl);
            if (payurl!=""){
                callPayUrlZFB(payurl);
            }
        }catch (Exception ex){
            NTip.LogError(ex.toString());
        }
    }
    //转换为唤起支付宝的scheme地址
    public String alipayScanToApp(String qrurl) {
        //App跳转支付宝专用地址
        String urlprefix = "https://ds.alipay.com/?from=mobilecodec&scheme=";
        //固定开头 + URL语句 为实际地址
        String url = "alipays://platformapi/startapp?saId=10000007&" +
                "clientVersion=3.7.0.0718&qrcode=";
        String code = qrurl + "?_s=web-other";
        code = URLEncoder.encode(code);
        code = URLEncoder.encode(url + code);
        //实际地址 = 跳转地址 + 唤起地址 + 编码
        return urlprefix + code;
    }
    /**
     * Logs every entry as key;value and keeps the value under payinfo; a null map leaves the URL
     * empty.
     */
    public void CallPay(Map<String,String> map) {
        NTip.Log("返回数据如下:");
        String payurl="";
        if (map!=null) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                if ("payinfo".equals(key)){
                    payurl = map.get(key);
                }
                NTip.Log(key + ";" + map.get(key));
            }
        }
        NTip.Log("payurl:"+payurl);
        if (payurl!=""){
            callPayUrlZFB(payurl);
        }
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
    /**
     * When no app handles the URI, startActivity throws ActivityNotFoundException; it is caught
     * and a toast asks the user to check that Alipay is installed.
     */
    public void callPayUrlZFB(String payUrl) {
        Uri uri = null;
        try {
            NTip.Log("调用:callPayUrlZFB===" + payUrl);
            uri = Uri.parse(payUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            NTip.Log("调用ZFB===");
            _mainActivity.startActivity(intent);
        }catch(Exception e) {
            Toast.makeText(_mainActivity, "无法跳转到支付宝，请检查您是否安装了支付宝！", Toast.LENGTH_SHORT).show();
        }
    }
}
