/*
 * Fragment listing the current user's tasks in a pull-to-refresh list, filtered by status tabs and
 * loaded page by page. Each tab button cancels any running DataLoader, empties the list, resets
 * the page to 0 and starts a new loader with that tab's status code. The loader fetches through
 * TaskApi.getUserTasks off the UI thread and appends the results on the UI thread. mPageNo and
 * curTab are static, so every instance shares them, and they are reset when the view is destroyed.
 * The first load, for status "0", starts as soon as the view is built.
 */
package com.torvenix.xdms.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvenix.xdms.R;
import com.torvenix.xdms.ability.view.BaseListAdapter;
import com.torvenix.xdms.ability.view.MyAsyncTask;
import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.network.api.TaskApi;
import com.torvenix.xdms.entity.Taskbaseinfo;
import com.torvenix.xdms.entity.Userinfo;
import com.torvenix.xdms.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.LinkedList;

public class PublishTaskActivity extends BaseFragment implements
        View.OnClickListener {

    /**
     * Next page to request; advanced by each non-empty result and by an empty page 0.
     */
    static int mPageNo = 0;
    /**
     * Status code of the last selected tab, set in onClick; reset and a successful edit return set
     * it back to "0".
     */
    static String curTab = "0";
    private Button callButton, alreadyButton, finishButton, wSureButton, wTrustButton;
    private PullToRefreshListView mPullRefreshListView;
    private LinearLayout loadingView;
    /**
     * Accumulates every loaded page of the current tab; the adapter is given this same list after
     * each load.
     */
    LinkedList<Taskbaseinfo> listItems = new LinkedList<Taskbaseinfo>();
    private BaseListAdapter<Taskbaseinfo> adapter;   // 数据绑定
    DataLoader dataLoader;
    ListView mListView;
    AnimationDrawable animationDrawable;
    ImageView imgView;

    public PublishTaskActivity() {
    }

    private void initListView(View view) {
        mPullRefreshListView = (PullToRefreshListView) view
                .findViewById(R.id.pull_refresh_list);
        mPullRefreshListView
                .setOnRefreshListener(new PublishTaskRefreshListener(this));
        mPullRefreshListView
                .setOnLastItemVisibleListener(new PublishTaskLastItemListener(this));
        mListView = mPullRefreshListView.getRefreshableView();
        adapter = new PublishTaskAdapter(this, getActivity(), null,
                R.layout.item_listview);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new PublishTaskItemClickListener(this));
    }

    private void initView(View view) {
        imgView = (ImageView) view.findViewById(R.id.loading_image);
        callButton = (Button) view.findViewById(R.id.button_publish_all);
        alreadyButton = (Button) view.findViewById(R.id.button_publish_already);
        wSureButton = (Button) view.findViewById(R.id.button_publish_w_sure);
        wTrustButton = (Button) view.findViewById(R.id.button_publish_w_trust);
        finishButton = (Button) view.findViewById(R.id.button_publish_finish);
        callButton.setOnClickListener(this);
        alreadyButton.setOnClickListener(this);
        wSureButton.setOnClickListener(this);
        wTrustButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }

    /**
     * Returns the list and the static paging state to the all-tasks starting point.
     */
    private void reset() {
        listItems.clear();
        mPageNo = 0;
        curTab = "0";
    }

    /**
     * Returns the app's versionName, or null when the package lookup throws; the value is sent
     * with every task request.
     */
    public String getVersion() {
        String version = null;
        try {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo packageinfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
            version = packageinfo.versionName;
        } catch (Exception e) {
        }
        return version;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On an OK result for request 3000, drops the running load and the list, then clicks the
        // all button, which repeats the reset and reloads status "0" from page 0.
        if (Activity.RESULT_OK == resultCode && 3000 == requestCode) {
            if(dataLoader != null) dataLoader.cancel(true);
            if(listItems != null) {
                listItems.clear();
                mPageNo = 0;
            }
            curTab = "0";
            callButton.performClick();
        }
    }

    class DataLoader extends MyAsyncTask<String, String, Object> {
        // 在doInBackground之前调用，主要用做初始化操作。该方法运行在UI线程当中，可以对UI控件进行设置
        @Override
        protected void onPreExecute() {
            // Shows the loading view and starts the frame animation on the UI thread before the
            // request is made.
            loadingView.setVisibility(View.VISIBLE);
            imgView.setImageResource(R.drawable.loading);
            animationDrawable = (AnimationDrawable) imgView.getDrawable();
            animationDrawable.start();
        }

        // 用于执行较为耗时的操作，该方法接受输入参数和返回计算结果，在执行过程中可以调用publishProgress(Progress... values)来更新进度信息
        @Override
        protected Object doInBackground(String... params) {
            // A loader cancelled before its background work begins returns null without making a
            // request.
            if (isCancelled()) return null;
            ArrayList<Taskbaseinfo> tasks = null;
            // With no user session there is no request, and the result is null.
            Userinfo userinfo = UserSession.getUserinfo();
            if (userinfo != null) {
                tasks = TaskApi.getUserTasks(getActivity(), userinfo.getNuserid() + "",
                        params[0], mPageNo, getVersion());
            }
            return tasks;
        }


        // 在doInBackground执行完成之后调用，该方法也是活动在UI线程当中，它接受doInBackground的返回值作为输入参数，对结果进行处理，比如更新UI之类的操作。
        @Override
        protected void onPostExecute(Object result) {
            animationDrawable = (AnimationDrawable) imgView.getDrawable();
            animationDrawable.stop();
            loadingView.setVisibility(View.GONE);
            // A null result leaves the list, the page and the refresh indicator unchanged; only
            // the loading animation is stopped.
            ArrayList<Taskbaseinfo> tmpList = (ArrayList<Taskbaseinfo>) result;
            if (tmpList != null) {
                listItems.addAll(tmpList);
                adapter.setData(listItems);
                //如果返回记录数为0，表示已经没有更多数据加载，反之亦然
                if (tmpList.size() == 0 && mPageNo > 0) {
                    Toast.makeText(getActivity(), "没有更多数据了。", Toast.LENGTH_SHORT).show();
                } else {
                    mPageNo += 1;
                }
                adapter.notifyDataSetChanged();
                mPullRefreshListView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The old tab's load is cancelled before the shared list and page are reset for the new
        // tab.
        if(dataLoader != null) dataLoader.cancel(true);
        if(listItems != null) {
            listItems.clear();
            mPageNo = 0;
            adapter.notifyDataSetChanged();
        }
        // Button ids map to status codes: all is 0, already is 2, w_sure is 1, w_trust is 4 and
        // finish is 3.
        switch (v.getId()) {
            case R.id.button_publish_all:
                dataLoader = new DataLoader();
                dataLoader.executeLimitedTask("0");
                curTab = "0";
                break;
            case R.id.button_publish_already:
                dataLoader = new DataLoader();
                dataLoader.executeLimitedTask("2");
                curTab = "2";
                break;
            case R.id.button_publish_w_sure:
                dataLoader = new DataLoader();
                dataLoader.executeLimitedTask("1");
                curTab = "1";
                break;
            case R.id.button_publish_w_trust:
                dataLoader = new DataLoader();
                dataLoader.executeLimitedTask("4");
                curTab = "4";
                break;
            case R.id.button_publish_finish:
                dataLoader = new DataLoader();
                dataLoader.executeLimitedTask("3");
                curTab = "3";
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_publish_task, null);
        loadingView = (LinearLayout) view.findViewById(R.id.loading);
        initView(view);
        initListView(view);
        // Loads status "0" from mPageNo, which is 0 on a first view and after onDestroyView has
        // run reset.
        dataLoader = new DataLoader();
        dataLoader.executeLimitedTask("0");
        return view;
    }

    @Override
    public void onDestroyView() {
        // A load still running is cancelled, so it can't add to the list or the page after reset.
        if(dataLoader != null) dataLoader.cancel(true);
        reset();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        // Redraws the list from its current data when the fragment becomes visible again; the
        // adapter is null until the first view is built.
        if (null != adapter)
            adapter.notifyDataSetChanged();
        super.onStart();
    }
}
