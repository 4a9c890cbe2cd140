/*
 * Requests the area list from the /area endpoint with no parameters and returns the raw MyStatus
 * for the caller to parse.
 */
package com.torvenix.xdms.network.api;

import android.content.Context;

import com.torvenix.xdms.data.HttpRequester;
import com.torvenix.xdms.entity.MyStatus;
import com.torvenix.xdms.utils.UrlManager;

public class AreaApi {

	/**
	 * 获取城市列表信息
	 *
	 * @param context
	 * @return
	 */
	public static MyStatus fetchAreas(Context context) {
		return HttpRequester.request(context, UrlManager.SERVER + "/area");
	}
}
