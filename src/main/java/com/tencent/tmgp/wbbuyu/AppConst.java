/*
 * Holds static settings; WXPayEntryActivity reads WEIXIN_APP_ID to create its WeChat API and to
 * fill each pay request.
 */
package com.tencent.tmgp.wbbuyu;

/*注意！！需要更改appid以及包名(Package)*/
public class AppConst {
    public static String WEIXIN_APP_ID = "";//这里填AppId(wx开头的字符串)
    //应用信息
    public static String TXQQ_APP_ID = ""; //换成你自己的QQappid

    public static String gameObject = "";
    public static String loginCallBack = "";
    public static int GET_IMEI = 1;
}
