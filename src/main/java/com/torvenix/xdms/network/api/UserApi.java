/*
 * Updates a user's profile through requestWithParams and reads a user's details through a full
 * query URL to /user.
 */
package com.torvenix.xdms.network.api;

import android.content.Context;

import com.torvenix.xdms.data.HttpRequester;
import com.torvenix.xdms.entity.MyStatus;
import com.torvenix.xdms.entity.Userinfo;
import com.torvenix.xdms.utils.JsonUtil;
import com.torvenix.xdms.utils.UrlManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UserApi {
	/**
	 * 更新用户信息
	 * 
	 * @param context
	 * @param nuserID  用户ID
	 * @param sconInfo    联系方式
	 * @param sgender   性别
	 * @param sdescription  介绍自己
	 * @param tdate 日期
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static MyStatus updateUser(Context context, String nuserID, String sconInfo,
                                      int sgender, String sdescription, String tdate) throws UnsupportedEncodingException {
		// Contact info and description are encoded as GBK; sgender is an int and goes in as
		// digits, and tdate is sent as given.
		String postContent = "method=update&nUserID=" + nuserID + "&sConInfo="
				+ URLEncoder.encode(sconInfo, "gbk") + "&sGender=" + sgender
				+ "&sDescription=" + URLEncoder.encode(sdescription, "gbk") + "&tDate="
				+ tdate;
		return HttpRequester.requestWithParams(context, UrlManager.SERVER + "/user",
				postContent);
	}

	/**
	 * 请求用户详细信息
	 * 
	 * @param context
	 * @param nuserID
	 * @return
	 */
	public static Userinfo getUserInfo(Context context, String nuserID) {
		// The leading ? lets the string be appended directly to /user.
		String getparams = "?method=userinfo&nUserID=" + nuserID;
		MyStatus status = HttpRequester.request(context, UrlManager.SERVER + "/user" + getparams);

		// No status check comes before parsing, so the returned Userinfo reflects whatever result
		// text came back, including on failure.
		return JsonUtil.getInstance().fromJson(
				status.getResult(), Userinfo.class);
	}

}
