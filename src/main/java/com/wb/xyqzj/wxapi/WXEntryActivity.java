/*
 * Adds no members, so it behaves exactly like its parent WXEntryActivity.
 */
package com.wb.xyqzj.wxapi;

public class WXEntryActivity extends com.tencent.tmgp.wbbuyu.wxapi.WXEntryActivity {
}
