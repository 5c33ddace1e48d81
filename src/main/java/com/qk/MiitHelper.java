/*
 * Starts the device-identifier SDK as soon as an instance is built and stores the OAID it reports
 * back through OnSupport via NApp.SetIMEI. The init call's synchronous return code is only logged;
 * the identifier itself always arrives through the callback.
 */
package com.qk;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.wb.ztx.NApp;

public class MiitHelper implements IIdentifierListener {

    public MiitHelper(Context context) {
        getDeviceIds(context);
    }

    public void getDeviceIds(Context cxt) {
        //反射调用时, oaid会通过异步回调OnSupport获取到, 不能直接返回
        //这里只处理同步返回的错误码
        int nres = CallFromReflect(cxt);
        // Each known error code gets its own log line; 1008614 means the result will arrive later
        // through OnSupport, so it is not treated as an error.
        if (nres == 1008612) {
            Log.e("__error__", "不支持的设备");
        } else if (nres == 1008613) {
            Log.e("__error__", "加载配置文件出错");
        } else if (nres == 1008611) {
            Log.e("__error__", "不支持的设备厂商");
        } else if (nres == 1008614) {
            //asynchronous;
        } else if (nres == 1008615) {
            Log.e("__error__", "反射调用出错");
        }
        Log.d(getClass().getSimpleName(), "return value: " + nres);
    }

    //***1 reflect***
    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    //***2 direct call***
    private int DirectCall(Context cxt){
        return 0;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // When the SDK reports no support or gives no supplier, an empty string is stored so the
        // value is still set.
        if (_supplier == null || !isSupport) {
            NApp.SetIMEI("");
            return;
        }

        String oaid = _supplier.getOAID();
        NApp.SetIMEI(oaid);
    }

    /**
     * The instance is not kept; its constructor does all the work.
     */
    public static void Init(Context context){
        new MiitHelper(context);
    }
}
