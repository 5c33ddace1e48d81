/*
 * Exposes the wbbuyu WXEntryActivity in this wxapi package, adding nothing.
 */
package com.quamelor.wx.wxapi;

public class WXEntryActivity extends com.tencent.tmgp.wbbuyu.wxapi.WXEntryActivity {
}
