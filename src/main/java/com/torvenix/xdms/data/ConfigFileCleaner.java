/*
 * Persists the login user id, name, password and token in the "login_info" preference file and
 * reads them back. loadUserinfo wipes the whole file through clear whenever the stored record is
 * incomplete, so a failed load leaves nothing behind for the next attempt. All three methods share
 * that one preference name.
 */
package com.torvenix.xdms.data;

import android.content.Context;
import android.text.TextUtils;

import com.torvenix.xdms.entity.Userinfo;
import com.torvenix.xdms.utils.SharePreferenceUtils;

/**
 * @description:登录信息配置文件的存取与清理
 * 配置文件存储键值对。
 */
public class ConfigFileCleaner {

    private static String prefName = "login_info";

    /**
      * @param context
      * @param userinfo
      * @return: 1-成功；0-失败
      * @description:保存登录信息
      */
    public  static int saveUserinfo(Context context, Userinfo userinfo) {
        // A null user writes nothing and returns 0; otherwise all four keys are written and 1 is
        // returned.
        if (userinfo == null) {
            return 0;
        }
        SharePreferenceUtils.setLongSharePreference(context, prefName, "nuserid", userinfo.getNuserid());
        SharePreferenceUtils.setStringSharePreference(context, prefName, "susername", userinfo.getSusername());
        SharePreferenceUtils.setStringSharePreference(context, prefName, "spassword", userinfo.getSpassword());
        SharePreferenceUtils.setStringSharePreference(context, prefName, "token",
                userinfo.getToken());
        return 1;
    }

    /**
      * @param context
      * @return: not null：成功，null：失败
      * @description:读取登录信息
      */
    public static Userinfo loadUserinfo(Context context) {
        Userinfo userinfo = new Userinfo();
        Long nuserId = SharePreferenceUtils.getLongSharePreference(context, prefName, "nuserid");
        // A stored id of 0 means no saved login, so the file is cleared and null is returned.
        if(nuserId == 0){
            clear(context);
            return null;
        }
        else{
            String username = SharePreferenceUtils.getStringSharePreference(context, prefName, "susername");
            String spassword = SharePreferenceUtils.getStringSharePreference(context, prefName, "spassword");
            // Name and password must both be non-empty, but the token is not checked, so a record
            // with an empty token still loads.
            if(TextUtils.isEmpty(username) || TextUtils.isEmpty(spassword)){
                clear(context);
                return null;
            }
            String token = SharePreferenceUtils.getStringSharePreference(context, prefName, "token");
            userinfo.setNuserid(nuserId);
            userinfo.setSusername(username);
            userinfo.setSpassword(spassword);
            userinfo.setToken(token);
        }
        return userinfo;
    }

    /**
      * @param context
      * @description:清理缓存文件
      */
    public static boolean clear(Context context) {

        return SharePreferenceUtils.clearSharePreference(context, prefName);
    }

}
