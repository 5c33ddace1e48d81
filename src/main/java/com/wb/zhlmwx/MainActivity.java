/*
 * Adds no members, so it behaves exactly like its parent MainActivity.
 */
package com.wb.zhlmwx;

public class MainActivity extends com.tencent.tmgp.wbbuyu.MainActivity {
}
