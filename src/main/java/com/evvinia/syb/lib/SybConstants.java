/*
 * Static string constants holding an app ID, an app key, a customer ID and an API endpoint
 * address.
 */
package com.evvinia.syb.lib;

public class SybConstants {
    public static final String SYB_APPID = "YOUR_APPID";
    public static final String SYB_APPKEY = "YOUR_APPKEY";

    public static final String SYB_APIURL = "https://vsp.evvinia.com/apiweb/unitorder";
    public static final String SYB_CUSID = "YOUR_CUSID";
}
