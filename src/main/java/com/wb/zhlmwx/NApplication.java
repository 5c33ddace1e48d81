/*
 * Adds no members, so it behaves exactly like its parent NApplication.
 */
package com.wb.zhlmwx;

public class NApplication extends com.tencent.tmgp.wbbuyu.NApplication {
}
