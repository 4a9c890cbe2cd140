/*
 * Shows nearby tasks in a pull-to-refresh list that grows page by page. GetDataTask fetches page
 * mPageNo for the cached position, appends it to listItems, hands the list to the adapter and
 * advances the page. A refresh, a return from the detail screen with RESULT_OK, and a
 * position-change broadcast each clear the rows and reset the page to 0 before fetching. Reaching
 * the last row fetches the next page instead. The broadcast receiver is registered on the activity
 * in onCreate and unregistered in onDestroy.
 */
package com.torvenix.xdms.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvenix.xdms.R;
import com.torvenix.xdms.ability.view.BaseListAdapter;
import com.torvenix.xdms.ability.view.MyAsyncTask;
import com.torvenix.xdms.data.AppCache;
import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.network.api.TaskApi;
import com.torvenix.xdms.entity.Taskbaseinfo;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 去帮忙Fragment
 */
public class ToHelpFragment extends Fragment {
	
	private View mView;
	 private LayoutInflater mInflater;
	 private PullToRefreshListView mPullRefreshListView;
	 private BaseListAdapter<Taskbaseinfo> adapter ;
	 ListView mListView;
	 /**
	  * Holds the rows of every page loaded so far. Listeners in this package read and clear it
	  * directly, and item clicks index into it.
	  */
	 LinkedList<Taskbaseinfo> listItems = new LinkedList<Taskbaseinfo>();
	 /**
	  * Static, so ToHelpRefreshListener resets it through the class name; a new fragment's first
	  * load starts it again at 0. It is the page number sent to getNearbyTasks.
	  */
	 static int mPageNo = 0;
	 private LinearLayout loadingView;
	 /**
	  * Set by both onPreExecute and onPostExecute, each of which reads it back from the loading
	  * image.
	  */
	 AnimationDrawable animationDrawable;
	 /**
	  * Created with the fragment, so the instance registered in onCreate is the same one
	  * unregistered in onDestroy.
	  */
	 PositionChangedReceiver changed=new PositionChangedReceiver();
	 
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 第一次初始化数据
		mPageNo = 0;
		// The first fetch starts here because onCreateView has already run, and the task's
		// onPreExecute needs loadingView and mView.
		new GetDataTask().executeLimitedTask();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1000, the one ToHelpItemClickListener uses, combined with RESULT_OK
        // causes a reload; any other result keeps the current rows.
        if (resultCode == Activity.RESULT_OK) {
            // 1000: 从任务详情返回
            if (requestCode == 1000) {
            	if(listItems!=null){
                listItems.clear();
                mPageNo = 0;
            	}
                new GetDataTask().executeLimitedTask();
            }
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		//注册接收位置改变广播
		
		super.onCreate(savedInstanceState);
		// Registered on the activity for the action com.torvenix.xdms.PositionChanged, so
		// onDestroy unregisters it from that same activity.
		getActivity().registerReceiver(changed,new IntentFilter("com.torvenix.xdms.PositionChanged"));
	}
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
                           Bundle savedInstanceState) {
	    mInflater = inflater;
        mView=mInflater.inflate(R.layout.fragment_tohelp, container, false);
        
        //初始化控件
        loadingView = (LinearLayout)mView.findViewById(R.id.loading);
        
        this.mPullRefreshListView = (PullToRefreshListView)mView.findViewById(R.id.pull_refresh_list);
		this.mPullRefreshListView.setOnRefreshListener(new ToHelpRefreshListener(this));
		// Add an end-of-list listener
		this.mPullRefreshListView.setOnLastItemVisibleListener(new ToHelpLastItemListener(this));

        this.mListView = this.mPullRefreshListView.getRefreshableView();
        
        // Starts with no items. GetDataTask hands the accumulated listItems to the adapter with
        // setData.
        adapter = new ToHelpAdapter(this,getActivity(),null,R.layout.item_listview);
    		
        this.mListView.setAdapter(adapter);       
        this.mListView.setOnItemClickListener(new ToHelpItemClickListener(this));

        
        return mView;
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		//注销接收位置广播
		getActivity().unregisterReceiver(changed);
	}
	
    /**
     * 返回本应用的版本名，失败时返回 null
     */
public String getVersion() {
    // Any exception thrown during the lookup yields null, and that null is then sent as the
    // version to getNearbyTasks.
    try {
        PackageManager manager = getActivity().getPackageManager();
        PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
        return info.versionName;
    } catch (Exception e) {
        return null;
    }
}
	
    
	/**
	 * 异步读取当前位置的去帮忙数据
	 */
	class GetDataTask extends MyAsyncTask<String, String, Object>{

		

		@Override
		protected void onPreExecute() {

			// Shows the loading overlay and starts the frame animation of the loading drawable.
			// onPostExecute stops the animation by fetching the drawable again.
			loadingView.setVisibility(View.VISIBLE);
			ImageView loading = (ImageView) mView.findViewById(R.id.loading_image);

			loading.setImageResource(R.drawable.loading);
			animationDrawable = (AnimationDrawable) loading.getDrawable();
			animationDrawable.start();
				
   
		}

		@Override
		protected Object doInBackground(String... params) {
			// Runs off the UI thread and reads AppCache.position, so a location must already be
			// cached before any fetch starts.
			return TaskApi.getNearbyTasks(getActivity(),
					AppCache.position.getLatitude(), AppCache.position.getLongitude(),
					AppCache.position.getCity(), AppCache.position.getProvince(),
					mPageNo, UserSession.getUserinfo().getNuserid(), getVersion());
		}

		@Override
		protected void onPostExecute(Object result) {

			// A page that arrives after the fragment has left its activity changes neither the rows nor the page.
			if (getActivity() == null) return;
			ImageView loading = (ImageView) mView.findViewById(R.id.loading_image);
			animationDrawable = (AnimationDrawable) loading.getDrawable();
			animationDrawable.stop();
			loadingView.setVisibility(View.GONE);
			// A null result skips every list update, leaving both the rows and the page counter
			// unchanged.
			ArrayList tempList = (ArrayList) result;
	    	   if(tempList!=null){
	    		listItems.addAll(tempList);	    		
	    		// setData receives the whole accumulated list each time, not just the new page.
	    		adapter.setData(listItems);
	    		
	    		// An empty page after the first one shows the toast and leaves mPageNo unchanged,
	    		// so the next end-of-list fetch asks for the same page again. Every other result,
	    		// including an empty first page, advances the counter; for example, after pages 0
	    		// and 1 have loaded, mPageNo is 2.
	    		if(tempList.size() == 0 && mPageNo > 0)
	            {
	            	Toast.makeText(getActivity().getApplicationContext(), "没有更多数据了。", Toast.LENGTH_SHORT).show();   
	            }
	            else
	            {
	            	mPageNo++;
	            }   		
	    		adapter.notifyDataSetChanged();
	    		mPullRefreshListView.onRefreshComplete();
	       }

		}
		
		

	}
	
	// 用来处理位置改变发出的广播
	private class PositionChangedReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// A position change clears the rows and reloads the first page at the new position.
			listItems.clear();
			mPageNo = 0;
			// The fetch runs asynchronously, so the notify below only reflects the cleared list.
			// The rows reappear when onPostExecute notifies again.
			new GetDataTask().executeLimitedTask();
			adapter.notifyDataSetChanged();
		}
		
	}

    
	
}
