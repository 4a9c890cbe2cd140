/*
 * Holds the payment app id and the task being paid for. After a payment it reports the order to
 * the server's /pay endpoint and shows the server's reply in a toast.
 */
package com.torvenix.xdms.utils;

import android.content.Context;
import android.widget.Toast;

import com.torvenix.xdms.data.HttpRequester;
import com.torvenix.xdms.entity.MyStatus;

/**
 * 支付的应用编号、正在托管的任务，及支付成功后向服务器报告订单
 */
public class MyPayUtils {

	public static final String APP_ID = "xdms";

	/**
	 * Callers set this before PaySucessMessage, which sends it as nTaskID; if it is left unset, an
	 * empty id is sent.
	 */
	public static String TASK_ID = "";

	/**
	 * 报告已支付的订单，服务器把任务TASK_ID标为已托管，并提示服务器的消息
	 */
	public static MyStatus PaySucessMessage(Context context, String orderId, String appId, String userId) {
		String params = "orderId=" + orderId + "&appId=" + appId + "&nUserID=" + userId + "&nTaskID=" + TASK_ID;
		MyStatus status = HttpRequester.requestWithParams(context, UrlManager.SERVER + "/pay", params);
		// The status returned by the request is shown and also returned unchanged.
		Toast.makeText(context, status.getMessage(), Toast.LENGTH_SHORT).show();
		return status;
	}
}
