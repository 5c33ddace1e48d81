package com.zfb;

import com.alipay.sdk.app.PayTask;
import com.qk.NLogin;
import com.tencent.tmgp.wbbuyu.MainActivity;
import com.wb.entity.GameRoleInfo;
import com.wb.entity.OrderInfo;

import java.util.Map;

public class ZFB {
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * PayEx is the signed Alipay order string. The pay call blocks, so it runs off the UI thread;
     * resultStatus 9000 is paid, 6001 cancelled and anything else failed. The order's CpOrderID,
     * the only order id known here, is reported as orderId and cpOrderId.
     */
    public static void Pay(GameRoleInfo roleInfo, final OrderInfo orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(MainActivity.I).payV2(orderInfo.PayEx, true);
                String status = result.get("resultStatus");
                if ("9000".equals(status)) {
                    NLogin.Pay_onSuccess("2", orderInfo.CpOrderID, orderInfo.CpOrderID, orderInfo.ExtrasParams);
                } else if ("6001".equals(status)) {
                    NLogin.Pay_onCancel("2", orderInfo.CpOrderID, orderInfo.CpOrderID, orderInfo.ExtrasParams);
                } else {
                    NLogin.Pay_onFailed("2", orderInfo.CpOrderID, orderInfo.CpOrderID, orderInfo.ExtrasParams);
                }
            }
        }).start();
    }

    public static boolean IsInstalled_AliPay() {
        try {
            MainActivity.I.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
