/*
 * Logs in off the main thread and stores the returned user in UserSession with the entered
 * password attached. When the cached position is complete, it then sends that position through
 * updateLocation. The outcome reaches the handler as message 500 when the final status is 1 and
 * 502 otherwise, with the MyStatus in obj.
 */
package com.torvenix.xdms.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.torvenix.xdms.ability.view.MyAsyncTask;
import com.torvenix.xdms.data.AppCache;
import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.network.api.LocationLoginApi;
import com.torvenix.xdms.entity.MyStatus;
import com.torvenix.xdms.entity.Userinfo;

import java.io.UnsupportedEncodingException;

/**
 * 登录并更新位置
 * 
 */
public class LoginTask extends MyAsyncTask<String, String, Object> {

	private Context mContext;
	private Handler mHandler;
	private String mUsername, mPassword;

	public LoginTask(Context context, String username, String password,
			Handler handler) {
		mContext = context;
		mHandler = handler;
		mUsername = username;
		mPassword = password;
	}

	@Override
	protected Object doInBackground(String... params) {
		MyStatus resultStatus = null;
		MyStatus status = null;
		try {
			status = LocationLoginApi.login(mContext, mUsername, mPassword);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// An encoding failure leaves status null and is reported like a rejected login: status 0
		// and message 502.
		if (status == null || status.getStatus() != 1) {
			resultStatus = new MyStatus(0, "登陆失败", null);
		} else {
			String json = status.getResult();
			Userinfo userinfo = new Gson().fromJson(json, Userinfo.class);
			userinfo.setSpassword(mPassword);
			UserSession.setUserinfo(userinfo);

			// Without a complete cached position the login still counts as success, status 1, and
			// only the message asks for a location update.
			if (AppCache.position == null || AppCache.position.isIncomplete()) {
				resultStatus = new MyStatus(
						1, "您尚未更新位置，请更新。", null);
			} else {
				// 用户登陆成功
				resultStatus = LocationLoginApi.updateLocation(mContext,
						UserSession.getUserinfo().getNuserid(), AppCache.position.getLatitude(),
						AppCache.position.getLongitude(), AppCache.position.getCity(), AppCache.position.getProvince());
			}
		}

		return resultStatus;
	}

	@Override
	protected void onPostExecute(Object result) {
		Message msg = mHandler.obtainMessage();
		// Only a null from updateLocation gets here, since every other path builds a MyStatus; it
		// goes out as 502 with a status-1 object.
		if (result == null) {
			msg.what = 502;
			msg.obj = new MyStatus(1, "您尚未更新位置，请更新。", null);
		} else {
			MyStatus status = (MyStatus) result;
			if (status.getStatus() == 1) {
				msg.what = 500;
			} else {
				msg.what = 502;
			}
			msg.obj = result;
		}
		mHandler.sendMessage(msg);
	}

}
