/*
 * Builds the requests for the task competition and chat flow: committing, confirming and finishing
 * a competition, sending chat messages, and listing competitors and chat history. Competition
 * actions go to /competition through HttpRequester.request, with the action named in a method
 * query parameter. Chat calls go to /chat through requestWithParams, and finishTask and
 * getCompetitors use /task. The two list methods share one pattern: a status of 1 means the result
 * holds a JSON array, and each element is re-serialized and decoded with Gson into a fresh list.
 */
package com.torvenix.xdms.network.api;

import android.content.Context;

import com.google.gson.Gson;
import com.torvenix.xdms.data.HttpRequester;
import com.torvenix.xdms.entity.Competition;
import com.torvenix.xdms.entity.MyStatus;
import com.torvenix.xdms.entity.Tasktalklog;
import com.torvenix.xdms.utils.UrlManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CompetitionApi {

	/**
	 * 完成竞赛
	 *
	 * @param context
	 * @param taskID
	 * @param nuserID
	 * @param creatID
	 * @return
	 */
	public static MyStatus finishCompetition(Context context, long taskID, long nuserID, long creatID) {
		// The competitor is sent as nUserID, while finishTask sends the worker to /task as
		// nWorkerID.
		String getparams = "method=finish&nTaskID=" + taskID + "&nUserID=" + nuserID + "&nCreaterID=" + creatID;
		return HttpRequester.request(context, UrlManager.SERVER + "/competition?" + getparams);
	}

	/**
	 * 发聊天信息
	 *
	 * @param context
	 * @param nTaskID
	 * @param nHirerID
	 * @param nWorkerID
	 * @param nFromUserID
	 * @param sMessage
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static MyStatus sendChatMessage(Context context, long nTaskID, long nHirerID, long nWorkerID, long nFromUserID, String sMessage) throws UnsupportedEncodingException {
		// The message text is percent-encoded as GBK bytes, while commitCompetition encodes its
		// text as UTF-8; the numeric IDs need no encoding.
		String getparams = "nTaskID=" + nTaskID + "&nHirerID=" + nHirerID + "&nWorkerID=" + nWorkerID + "&nFromUserID=" + nFromUserID + "&sMessage=" + URLEncoder.encode(sMessage, "GBK");
		return HttpRequester.requestWithParams(context, UrlManager.SERVER + "/chat", getparams);
	}

	/**
	 * 提交竞赛
	 *
	 * @param context
	 * @param taskID    竞赛号
	 * @param nUserID   用户ID
	 * @param nCreaterID    发布任务者ID
	 * @param compettext    竞赛宣言
	 */
	public static MyStatus commitCompetition(Context context, Long taskID, Long nUserID, long nCreaterID, String compettext) throws UnsupportedEncodingException {
		// taskID and nUserID are boxed Longs, so a null value is sent as the literal text null in
		// the query.
		String getparams = "method=commit&nTaskID=" + taskID +
				"&nUserID=" + nUserID +
				"&nCreaterID=" + nCreaterID +
				"&compettext=" + URLEncoder.encode(compettext, "UTF-8");
		return HttpRequester.request(context, UrlManager.SERVER + "/competition?" + getparams);
	}

	/**
	 * 获取竞赛列表
	 *
	 * @param context
	 * @param nTaskID
	 * @return
	 */
	public static ArrayList<Competition> getCompetitors(Context context, long nTaskID) {
		String getparams = "method=competor&nTaskID=" + nTaskID;
		MyStatus status = HttpRequester.request(context, UrlManager.SERVER + "/task?" + getparams);
		ArrayList<Competition> competitions = new ArrayList<Competition>();
		// Any status other than 1 leaves the list empty, so callers cannot tell a failure from a
		// task with no competitors.
		if (status.getStatus() == 1) {
			String result = status.getResult();

			try {
				// If the result is not a JSON array, the JSONException is printed in the catch
				// below and the empty list is returned; Gson parse errors are unchecked and
				// propagate to the caller.
				JSONArray array = new JSONArray(result);
				for (int i = 0; i < array.length(); i++) {
					Gson gson = new Gson();
					Type type = new CompetitionType().getType();
					competitions.add(gson.fromJson(array.getString(i), type));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return competitions;
	}

	/**
	 * 获取聊天记录
	 *
	 * @param context
	 * @param nTaskID
	 * @param nWorkerID
	 * @param pageNo
	 * @return
	 */
	public static ArrayList<Tasktalklog> getChatHistory(Context context, long nTaskID, long nWorkerID, int pageNo) {
		String getparams = "method=chatHistory&nTaskID=" + nTaskID + "&nWorkerID=" + nWorkerID + "&pageNo=" + pageNo;
		MyStatus status = HttpRequester.requestWithParams(context, UrlManager.SERVER + "/chat", getparams);
		ArrayList<Tasktalklog> tasktalklogs = new ArrayList<Tasktalklog>();
		// The null check lets a missing status fall through to an empty list instead of throwing.
		if (status != null && status.getStatus() == 1) {
			String result = status.getResult();
			try {
				JSONArray array = new JSONArray(result);
				for (int i = 0; i < array.length(); i++) {
					Gson gson = new Gson();
					Type type = new TaskTalkLogType().getType();
					tasktalklogs.add(gson.fromJson(array.getString(i), type));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return tasktalklogs;
	}

    /**
     * 完成任务
     *
     * @param context
     * @param nTaskID
     * @param nworkID
     * @param creatID
     * @return
     */
    public static MyStatus finishTask(Context context, long nTaskID, long nworkID, long creatID) {
        String getparams = "method=finish&nTaskID=" + nTaskID + "&nWorkerID=" + nworkID + "&nCreaterID=" + creatID;
        return HttpRequester.request(context, UrlManager.SERVER + "/task?" + getparams);
    }


    /**
     * 确认竞赛
     *
     * @param context
     * @param nTaskID
     * @param nworkID
     * @param creatID
     * @return
     */
    public static MyStatus confirmCompetition(Context context, long nTaskID, long nworkID, long creatID) {
        String getparams = "method=confirm&nTaskID=" + nTaskID + "&nUserID=" + nworkID + "&nCreaterID=" + creatID;
        return HttpRequester.request(context, UrlManager.SERVER + "/competition?" + getparams);
    }
}
