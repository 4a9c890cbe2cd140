/*
 * Queries and creates tasks: task detail, nearby users and tasks, a user's competition and own
 * task lists, and task publishing. Each call builds a query string and passes the full URL to
 * HttpRequester.request. The single-object fetch starts from an empty Taskbaseinfo and replaces it
 * only when the status is 1. The list fetches parse the result as a JSON array, decode each
 * element with Gson, and return an empty list on any other status or when the array cannot be
 * parsed.
 */
package com.torvenix.xdms.network.api;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.torvenix.xdms.data.HttpRequester;
import com.torvenix.xdms.entity.MyStatus;
import com.torvenix.xdms.entity.Taskbaseinfo;
import com.torvenix.xdms.entity.Userposition;
import com.torvenix.xdms.utils.UrlManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class TaskApi {
    /**
     * 获取任务详细信息
     *
     * @param context
     * @param nTaskId 任务号
     * @return
     */
    public static Taskbaseinfo getTaskDetail(Context context, Long nTaskId) {

        // nTaskId is a boxed Long, so a null is sent as the text null.
        String getparams = "method=detail&nTaskID=" + nTaskId;
        Taskbaseinfo info = new Taskbaseinfo();
        MyStatus myStatus = HttpRequester.request(context, UrlManager.SERVER + "/task"
                + "?" + getparams);
        // A status other than 1 returns the blank Taskbaseinfo created above rather than null.
        if (myStatus.getStatus() == 1) {
            String result = myStatus.getResult();
            Gson gson = new Gson();
            info = gson.fromJson(result, Taskbaseinfo.class);

        }
        return info;
    }

    /**
     * 获取附近用户列表
     *
     * @param context
     * @param lat
     * @param lon
     * @param city
     * @param province
     * @return
     */
    public static ArrayList<Userposition> getNearbyUsers(Context context, double lat, double lon, String city, String province) {
        // City and province go through Uri.encode, which percent-encodes non-ASCII names as UTF-8
        // bytes. lat and lon use Double's default text form, so 31.2 is sent as 31.2.
        String getparams = "method=nearuser&lat=" + lat + "&lon=" + lon + "&city=" + Uri.encode(city) + "&province=" + Uri.encode(province);
        ArrayList<Userposition> userpositions = new ArrayList<Userposition>();
        MyStatus status = HttpRequester
                .request(context, UrlManager.SERVER + "/near" + "?"
                        + getparams);
        if (status.getStatus() == 1) {
            String result = status.getResult();

            try {
                // A result that is not a JSON array is printed in the catch below and yields an
                // empty list. Each element is re-serialized with getString so that Gson can decode
                // it on its own.
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    Gson gson = new Gson();
                    userpositions.add(gson.fromJson(array.getString(i), Userposition.class));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return userpositions;
    }

    /**
     * Works like getNearbyUsers but for tasks, paged by pageNo and also sending the user ID and a
     * version string. A null version is sent here as the text null, whereas the list methods below
     * leave the field out.
     */
    public static ArrayList<Taskbaseinfo> getNearbyTasks(Context context, double lat, double lon,
                                                         String city, String province, int pageNo, long userId, String version) {
        String getparams = "method=neartask&lat=" + lat + "&lon=" + lon + "&city=" + Uri.encode(city) + "&province=" + Uri.encode(province)
                + "&pageNo=" + pageNo + "&nUserID=" + userId + "&version=" + version;
        ArrayList<Taskbaseinfo> infos = new ArrayList<Taskbaseinfo>();
        MyStatus status = HttpRequester
                .request(context, UrlManager.SERVER + "/near" + "?" + getparams);
        if (status.getStatus() == 1) {
            String result = status.getResult();
            try {
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    Gson gson = new Gson();
                    infos.add(gson.fromJson(array.getString(i), Taskbaseinfo.class));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return infos;
    }


    /**
     * 获取竞赛列表
     *
     * @param context
     * @param nuserID
     * @param type
     * @param pageNO
     * @return
     */
    public static ArrayList<Taskbaseinfo> getCompetitionTasks(Context context, long nuserID, String type, int pageNO) {
        // Passing null as the version makes the request omit the version field entirely.
        return getCompetitionTasksByVersion(context, nuserID, type, pageNO, null);
    }

    public static ArrayList<Taskbaseinfo> getCompetitionTasksByVersion(Context context, long nuserID, String type, int pageNO, String version) {
        String getparams;
        // For example, nuserID 5, type "1" and pageNO 2 give
        // method=competition&nUserID=5&type=1&pageNo=2, and a version of "2" appends &version=2.
        if(version == null)
            getparams = "method=competition&nUserID=" + nuserID + "&type=" + type + "&pageNo=" + pageNO;
        else
            getparams = "method=competition&nUserID=" + nuserID + "&type=" + type + "&pageNo=" + pageNO + "&version=" + version;
        // The type value is concatenated without encoding, so it must already be URL-safe.
        MyStatus status = HttpRequester.request(context, UrlManager.SERVER + "/user" + "?" + getparams);
        ArrayList<Taskbaseinfo> taskinfos = new ArrayList<Taskbaseinfo>();
        if (status.getStatus() == 1) {
            String result = status.getResult();
            try {
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    Gson gson = new Gson();
                    taskinfos.add(gson.fromJson(array.getString(i), Taskbaseinfo.class));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return taskinfos;
    }


    /**
     * 获取自己发布和竞赛中的任务
     *
     * @param context
     * @param userId
     * @param type
     * @param pageNo
     * @return
     */
    public static ArrayList<Taskbaseinfo> getUserTasks(Context context, String userId, String type, int pageNo, String version) {
        String getparams;
        // Has the same shape as getCompetitionTasksByVersion but uses method=taskinfo and a String
        // user ID; a null version leaves the field out.
        if(version == null)
            getparams = "method=taskinfo&nUserID=" + userId + "&type=" + type + "&pageNo=" + pageNo;
        else
            getparams = "method=taskinfo&nUserID=" + userId + "&type=" + type + "&pageNo=" + pageNo + "&version=" + version;
        MyStatus status = HttpRequester
                .request(context, UrlManager.SERVER + "/user" + "?"
                        + getparams);
        ArrayList<Taskbaseinfo> infos = new ArrayList<Taskbaseinfo>();
        // Any status other than 1 leaves the list empty. A JSONException while reading the array
        // leaves it empty or partly filled.
        if (status.getStatus() == 1) {
            String result = status.getResult();

            try {
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    Gson gson = new Gson();
                    infos.add(gson.fromJson(array.getString(i), Taskbaseinfo.class));
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return infos;
    }


    /**
     * 任务发布接口
     *
     * @param context
     * @param sTitle
     * @param nCreaterID
     * @param sDescript
     * @param lat
     * @param lon
     * @param nPay
     * @param fAmount
     * @param tFinishTime
     * @return
     * @throws UnsupportedEncodingException
     */
    public static MyStatus publishTask(Context context, String sTitle, long nCreaterID, String sDescript,
                                       double lat, double lon, String city, String province, String nPay, String fAmount, String tFinishTime) throws UnsupportedEncodingException {

        // Title, description and finish time are URL-encoded as UTF-8, and city and province go
        // through Uri.encode, while nPay and fAmount are inserted as given. The string starts with
        // ? because it is appended directly to /task.
        String getparams = "?method=commit&sTitle=" + URLEncoder.encode(sTitle, "UTF-8") + "&nCreaterID=" + nCreaterID +
                "&sDescript=" + URLEncoder.encode(sDescript, "UTF-8") +
                "&lat=" + lat +
                "&lon=" + lon + "&nPay=" + nPay + "&fAmount=" + fAmount + "&city=" + Uri.encode(city) + "&province=" + Uri.encode(province)
                + "&tFinishTime=" + URLEncoder.encode(tFinishTime, "UTF-8");
        // Uses request, so every field travels in the URL itself rather than in a separate
        // parameter string.
        return HttpRequester.request(context, UrlManager.SERVER + "/task" + getparams);
    }

}
