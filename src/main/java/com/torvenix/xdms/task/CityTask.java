/*
 * Loads the area list in the background. On status 1 it decodes the result as a JSON array of City
 * objects, replaces the contents of AppCache.cities with them and sends message 700 to the
 * handler.
 */
package com.torvenix.xdms.task;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.torvenix.xdms.ability.view.MyAsyncTask;
import com.torvenix.xdms.data.AppCache;
import com.torvenix.xdms.network.api.AreaApi;
import com.torvenix.xdms.entity.City;
import com.torvenix.xdms.entity.MyStatus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CityTask extends MyAsyncTask<String, String, Object> {
	private Context mContext;
	private Handler mHandler;
	private ArrayList<City> mItems = new ArrayList<City>();
	
	public CityTask(Context context, Handler handler){
		mContext = context;
		mHandler = handler;
	}
	
	@Override
	protected Object doInBackground(String... params) {
		return AreaApi.fetchAreas(mContext);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		MyStatus status = (MyStatus) result;
		ArrayList<City> areas = new ArrayList<City>();
		// A null response or any other status ends silently, leaving the cache and the handler
		// untouched.
		if(status == null || status.getStatus() != 1){
			return;
		}else{
			String json = status.getResult();
			try{
				JSONArray jsonArr = new JSONArray(json);
				// A JSONException stops the loop before the cache is touched.
				for(int i=0; i<jsonArr.length(); ++i){
					City city = new Gson().fromJson(jsonArr.getString(i) , City.class);
					areas.add(city);
					mItems.add(city);
				}
				
				// Nothing is cached and no message is sent when AppCache.cities is null.
				if(AppCache.cities != null){
					AppCache.cities.clear();
					AppCache.cities.addAll(mItems);
					mHandler.sendEmptyMessage(700);
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
	}
}
