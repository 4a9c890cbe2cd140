/*
 * Sends a user rating and fetches a user's rating summary, both as full query URLs through
 * HttpRequester.request.
 */
package com.torvenix.xdms.network.api;

import android.content.Context;

import com.google.gson.Gson;
import com.torvenix.xdms.data.HttpRequester;
import com.torvenix.xdms.entity.MyStatus;
import com.torvenix.xdms.entity.UserRankInfo;
import com.torvenix.xdms.utils.UrlManager;

public class RankApi {

	/**
	 * 评级
	 * 
	 * @param context
	 * @param nPartnerID
	 *            接收评级ID
	 * @param nTaskID
	 *            任务号
	 * @param nQuality
	 *            评级
	 * @param userFlag
	 *            接收评级方的身份
	 * @return
	 */
	public static MyStatus rateUser(Context context, long nPartnerID,
                                    long nTaskID, int nQuality, int userFlag) {
		// The leading question mark belongs to the parameter string because the string is appended
		// straight after /rank.
		String getparams = "?nPartnerID=" + nPartnerID + "&nTaskID=" + nTaskID
				+ "&nQuality=" + nQuality + "&userFlag=" + userFlag;
		return HttpRequester
				.request(context, UrlManager.SERVER + "/rank" + getparams);
	}

	/**
	 * 获取用户评级信息
	 * 
	 * @param context
	 * @param nUserID
	 *            用户ID
	 * @return
	 */
	public static UserRankInfo getUserRankInfo(Context context,
                                               String nUserID) {
		String getparams = "method=rankinfo&nUserID=" + nUserID;
		// Starting from an empty UserRankInfo means a status other than 1 returns a blank object
		// instead of null.
		UserRankInfo userRankInfo = new UserRankInfo();
		MyStatus myStatus = HttpRequester.request(context, UrlManager.SERVER + "/user" + "?"
				+ getparams);
		if (myStatus.getStatus() == 1) {
			String result = myStatus.getResult();

			Gson gson = new Gson();
			// Only a status of 1 replaces that default with the Gson-decoded result.
			userRankInfo = gson.fromJson(result,
					UserRankInfo.class);

		}
		return userRankInfo;
	}

}
