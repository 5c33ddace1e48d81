/*
 * Reads manifest meta-data for the main activity or the application through NSDK's activity and
 * application objects. The typed getters return 0, "0" or "" when the bundle cannot be read.
 */
package com.qk;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.wb.ztx.NSDK;

public class NMetaData {

    /**
     * Null when the lookup throws or the activity declares no meta-data.
     */
    public static  Bundle GetActivityMetaData(){
        Bundle ret=null;
        try {
            ActivityInfo info = NSDK.GetMainActivity().getPackageManager().getActivityInfo(NSDK.GetMainActivity().getComponentName(), PackageManager.GET_META_DATA);
            ret=info.metaData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;

    }
    public static Bundle GetApplicationMetaData() {
        Bundle ret=null;
        try {
            ApplicationInfo appInfo = NSDK.GetApplication().getPackageManager()
                    .getApplicationInfo(NSDK.GetApplication().getPackageName(),
                            PackageManager.GET_META_DATA);
            ret=appInfo.metaData;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }
    /**
     * Queried with flags 0, so only the basic package fields are filled; null on failure.
     */
    public  static PackageInfo GetPackage(){
        PackageInfo ret=null;
        try {
            ret=NSDK.GetMainActivity().getPackageManager()
                    .getPackageInfo(NSDK.GetMainActivity().getApplication().getPackageName(), 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    //int
    public static int GetActivityMetaData_int(String key){
        int ret=0;

        Bundle data=GetActivityMetaData();
        if(data==null){
            return ret;
        }

        ret=data.getInt(key);

        return ret;
    }
    /**
     * An integer value 5 gives "5"; a missing bundle gives "0"; a string or float value also reads
     * as 0 through getInt, so it gives "0" too.
     */
    public static String GetActivityMetaData_intS(String key){
        //todo  无法返回Value那样float的小数点
        String ret="0";

        Bundle data=GetActivityMetaData();
        if(data==null){
            return ret;
        }

        ret=String.valueOf(data.getInt(key));

        return ret;
    }

    public static int GetApplicationMetaData_int(String key){
        int ret=0;

        Bundle data=GetApplicationMetaData();
        if(data==null){
            return ret;
        }

        ret=data.getInt(key);

        return ret;
    }
    /**
     * Same conversion as the activity version, applied to the application's meta-data.
     */
    public static String GetApplicationMetaData_intS(String key){
        //todo  无法返回Value那样float的小数点
        String ret="0";

        Bundle data=GetApplicationMetaData();
        if(data==null){
            return ret;
        }

        ret=String.valueOf(data.getInt(key));

        return ret;
    }

    //string
    public static String GetApplicationMetaData(String key){
        String ret="";

        Bundle data=GetApplicationMetaData();
        if(data==null){
            return ret;
        }

         ret=data.getString(key);

        return ret;
    }

    /**
     * Mirrors the application string getter, reading the activity's meta-data instead.
     */
    public static String GetActivityMetaData(String key){
        String ret="";

        Bundle data=GetActivityMetaData();
        if(data==null){
            return ret;
        }

        ret=data.getString(key);

        return ret;
    }
}
