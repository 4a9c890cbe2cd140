package com.torvenix.xdms.network.api;

import android.content.Context;

import com.torvenix.xdms.data.HttpRequester;
import com.torvenix.xdms.entity.MyStatus;
import com.torvenix.xdms.utils.UrlManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LocationLoginApi {


	/**
	 * 更新地址信息
	 *
	 * @param context
	 * @param nUId    用户ID
	 * @param lat   纬度
	 * @param lon   经度
	 * @param city  城市
	 * @param province  省份
	 * @return
	 */
	public static MyStatus updateLocation(Context context, long nUId, double lat, double lon, String city, String province) {
		String getparams = "method=update&nUserID=" + nUId + "&lat=" + lat + "&lon=" + lon + "&city=" + city+"&province="+province;
		return HttpRequester.requestWithParams(context, UrlManager.SERVER + "/location", getparams);
	}

	/**
	 * 登陆
	 *
	 * @param context
	 * @param name  用户名
	 * @param password  密码
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static MyStatus login(Context context, String name, String password) throws UnsupportedEncodingException {
		String getparams = "method=login&sUserName=" + URLEncoder.encode(name, "gbk") + "&sPassword=" + URLEncoder.encode(password, "UTF-8");
		return HttpRequester.requestWithParams(context, UrlManager.SERVER + "/user", getparams);
	}

}
