/*
 * Keeps the logged-in user and rank info in static memory. The getters lazily create empty
 * objects, so they never return null. The setters accept null, and the next get call replaces it
 * with a fresh empty object.
 */
package com.torvenix.xdms.data;

import com.torvenix.xdms.entity.UserRankInfo;
import com.torvenix.xdms.entity.Userinfo;

public class UserSession {


    public static Userinfo userinfo;
    public static UserRankInfo userRankInfo;

    /**
     * 内存缓存
     */
    public static Userinfo getUserinfo() {
        if(userinfo == null){
            userinfo = new Userinfo();
        }
        return userinfo;
    }

    public static void setUserinfo(Userinfo userinfo) {
        UserSession.userinfo = userinfo;
    }

    public static UserRankInfo getUserRankInfo() {
        if(userRankInfo == null){
            userRankInfo = new UserRankInfo();
        }
        return userRankInfo;
    }

    public static void setUserRankInfo(UserRankInfo userRankInfo) {
        UserSession.userRankInfo = userRankInfo;
    }
}
