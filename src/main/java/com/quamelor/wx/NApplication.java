/*
 * Exposes the wbbuyu NApplication under this package, adding no behavior.
 */
package com.quamelor.wx;

public class NApplication extends com.tencent.tmgp.wbbuyu.NApplication {
}
