package com.torvenix.xdms.network.api;

import android.content.Context;

import com.torvenix.xdms.data.HttpRequester;
import com.torvenix.xdms.entity.MyStatus;

public class AreaApi {

	/**
	 * 获取城市列表信息
	 *
	 * @param context
	 * @return
	 */
	public static MyStatus fetchAreas(Context context) {
		MyStatus status = HttpRequester.request(context, "http://203.0.113.73:9080/dididaren/area");
		return status;
	}
}
