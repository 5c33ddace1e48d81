/*
 * Adds no members, so it behaves exactly like its parent WXPayEntryActivity.
 */
package com.wb.xyqzj.wxapi;

public class WXPayEntryActivity extends com.tencent.tmgp.wbbuyu.wxapi.WXPayEntryActivity {
}
