/*
 * Exposes the wbbuyu MainActivity under this package, adding no behavior.
 */
package com.quamelor.wx;

public class MainActivity extends com.tencent.tmgp.wbbuyu.MainActivity {
}
