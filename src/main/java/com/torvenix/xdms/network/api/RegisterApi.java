package com.torvenix.xdms.network.api;

import android.content.Context;

import com.torvenix.xdms.data.HttpRequester;
import com.torvenix.xdms.entity.MyStatus;
import com.torvenix.xdms.utils.UrlManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RegisterApi {

	/**
	 * 用户注册接口
	 * @param context
	 * @param sUserName     用户名字
	 * @param nImageID      未使用，总是发送0
	 * @param sConInfo      联系方式
	 * @param sGender       性别
	 * @param sPassword     密码
	 * @param sDescription  自我介绍
	 * @param tDate         出生日期
	 * @param sUserRealName 用户真名
	 * @return
	 */
	public static MyStatus register(Context context, String sUserName, String nImageID,
									String sConInfo,String sGender,String sPassword,String sDescription,String tDate, String sUserRealName ) throws UnsupportedEncodingException {
		String getparams = "method=reg&sUserName=" + URLEncoder.encode(sUserName, "gbk") + "&nImageID=0"+
				"&sConInfo="+URLEncoder.encode(sConInfo, "gbk")+"&sGender="+sGender+"&sPassword="+URLEncoder.encode(sPassword, "UTF-8")+
				"&sDescription="+ URLEncoder.encode(sDescription,"gbk")+"&tDate="+tDate+"&sUserRealName="+URLEncoder.encode(sUserRealName, "gbk");
		return HttpRequester
				.requestWithParams(context, UrlManager.SERVER + "/user", getparams);
	}


}
