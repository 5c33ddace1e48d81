/*
 * Collects phone identifiers into static fields. Init stores a Context and calls GetID, which asks
 * the TelephonyManager for a device ID, an IMEI for slots 0 and 1, and an MEID. Each getter tries
 * its sources in order and falls back to reflective calls by method name and, below Android M, to
 * system properties. Failures are swallowed, so each field ends as a string that is empty when
 * nothing was found. HasDeviceId1 compares the cached fields, so it only means something after
 * Init.
 */
package com.qk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class NPhoneInfo {
    public static Context _con;
    public static String _DeviceId = "";
    public static String _imei1 = "";
    public static String _imei2 = "";
    public static String _meid = "";
    /**
     * True when the cached device ID equals the slot-0 IMEI or the MEID; before Init, or when
     * every lookup failed, all fields are "" and "" equals "", so it returns true.
     */
    public static boolean HasDeviceId1()
    {
        if (_DeviceId.equals(_imei1))
        {
            return true;
        }
        if (_DeviceId.equals(_meid)) {
            return true;
        }
        return false;
    }
    public static void Init(Context context)
    {
        _con = context;
        GetID();
    }
    public static void GetID()
    {
        // Needs _con, so calling GetID before Init throws NullPointerException on the null static
        // context.
        TelephonyManager tm = (TelephonyManager) _con.getSystemService(Context.TELEPHONY_SERVICE);//获取系统服务
        _DeviceId = Get_DeviceId(tm);
        _imei1 = Get_IMEI(tm,0);
        _imei2 = Get_IMEI(tm, 1);
        _meid = Get_MEID(tm);
    }

    /**
     * 方法描述：getOperator方法, 通过反射按方法名调用 TelephonyManager 的方法
     * 参数：serviceName[要调用的方法名]
     */
    public static String getOperator(TelephonyManager telephonyManager, String serviceName) {
        String operator = "";
        try {
            // Looks up a public no-argument method by name on the manager's runtime class, so
            // public methods that a subclass adds are found too; a lookup or invoke failure is
            // printed, and it or a null result gives an empty string.
            @SuppressLint("PrivateApi") Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());
            Method method = telephonyClass.getMethod(serviceName);
            Object result = method.invoke(telephonyManager);
            if (result != null) {
                operator = result.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return operator;
    }

    /**
     * Same as getOperator but for a method taking one int, called with slotID; Get_IMEI uses it to
     * reach per-slot getImei or getDeviceId when the direct call is unavailable or empty.
     */
    public static String getOperatorBySlot(TelephonyManager telephonyManager, String predictedMethodName, int slotID) {
        String operator = "";
        try {
            @SuppressLint("PrivateApi") Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());
            Method method = telephonyClass.getMethod(predictedMethodName, int.class);
            Object result = method.invoke(telephonyManager, slotID);
            if (result != null) {
                operator = result.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return operator;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String Get_DeviceId(TelephonyManager tm) {
        String ret1="";
        //获取设备ID
        try {
            // getDeviceId can throw SecurityException without phone-state permission or return
            // null; both cases end as an empty string.
            ret1 = tm.getDeviceId();
        } catch (Exception e) {
        }
        if (null == ret1) {
            ret1="";
        }
        ZApp.Log0("Get_DeviceId: " + ret1);
        return ret1;
    }

    /**
     * Stops at the first non-empty source: getImei(slot) on Android O and later, the same method
     * by reflection, the ril.gsm.imei property below Android M, then getDeviceId(slot) by
     * reflection; for example, on Android 5 slot 1 can come from the second comma-separated entry
     * of the property.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String Get_IMEI(TelephonyManager tm,int slotID) {
        String ret1="";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ret1 = tm.getImei(slotID);
            }
        } catch (Exception e){
        }
        if (TextUtils.isEmpty(ret1)){
            try {
                ret1 = getOperatorBySlot(tm, "getImei",slotID);
            } catch (Exception e) {
            }
        }
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {
            if (TextUtils.isEmpty(ret1)) {
                ret1 = Android5_IMEI(slotID);
            }
        }
        if (TextUtils.isEmpty(ret1)){
            try {
                ret1 = getOperatorBySlot(tm, "getDeviceId",slotID);
            } catch (Exception e) {
            }
        }
        if (null == ret1) {
            ret1="";
        }
        ZApp.Log0("Get_IMEI: " + ret1);
        return ret1;
    }

    /**
     * Same ordered fallback for the MEID: getMeid on Android O and later, the ril.cdma.meid
     * property below Android M, then the plain device ID, so on a phone without an MEID this field
     * can hold the same value as _DeviceId.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String Get_MEID(TelephonyManager tm) {
        String ret1="";
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            try {
                ret1 = tm.getMeid();
            } catch (Exception e) {
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (TextUtils.isEmpty(ret1)) {
                ret1 = Android5_MEID();
            }
        }
        if (TextUtils.isEmpty(ret1)){
            try {
                ret1 = tm.getDeviceId();
            } catch (Exception e) {
            }
        }
        if (null == ret1) {
            ret1="";
        }
        ZApp.Log0("Get_MEID: " + ret1);
        return ret1;
    }

    /**
     * Reads ril.gsm.imei through the non-public SystemProperties.get(key, default) and splits it
     * on commas; slotid picks an entry, or the whole string when there are too few, e.g. "A,B"
     * gives "B" for slot 1 and "A,B" for slot 2.
     */
    public static String Android5_IMEI(int slotid)
    {
        String ret1="";
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method method = SystemProperties.getMethod("get", new Class[] { String.class, String.class });
            String imei = (String) method.invoke(null, new Object[] { "ril.gsm.imei", "" });
            if (!TextUtils.isEmpty(imei)) {
                String[] imeis = imei.split(",");
                if (imeis.length > slotid) {
                    ret1 = imeis[slotid];
                } else {
                    ret1 = imei;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret1;
    }

    /**
     * Reads ril.cdma.meid the same way; an empty or missing property, or a reflection failure,
     * gives an empty string.
     */
    public static String Android5_MEID()
    {
        String ret1="";
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method method = SystemProperties.getMethod("get", new Class[] { String.class, String.class });
            String meid = (String) method.invoke(null, new Object[] { "ril.cdma.meid", "" });
            if (!TextUtils.isEmpty(meid)) {
                ret1 = meid;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret1;
    }
}
