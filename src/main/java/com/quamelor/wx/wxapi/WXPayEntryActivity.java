/*
 * Exposes the wbbuyu WXPayEntryActivity in this wxapi package, adding nothing.
 */
package com.quamelor.wx.wxapi;

public class WXPayEntryActivity extends com.tencent.tmgp.wbbuyu.wxapi.WXPayEntryActivity {
}
