/*
 * Shows a three-page swipe guide whose last page is the statement layout. agree opens
 * MainActivity, finishes the guide and stores FIRST as false in the first preferences. refuse
 * finishes and ends the process.
 */
package com.torvenix.xdms.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torvenix.xdms.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends FragmentActivity {

	private List<View> list = new ArrayList<View>();
	private ViewPager mViewPager;
	/**
	 * Guards agree so repeated taps start MainActivity only once.
	 */
	boolean isClickAgree;
	
	private View viewOne, viewTwo, viewThree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initView();
	}

	private void initView() {
		
		viewOne = getLayoutInflater().inflate(R.layout.guide_one, null);
		list.add(viewOne);
		viewTwo = getLayoutInflater().inflate(R.layout.guide_two, null);
		list.add(viewTwo);
		viewThree = getLayoutInflater().inflate(R.layout.activity_statement, null);
		list.add(viewThree);

		mViewPager = (ViewPager) findViewById(R.id.viewPager_guide);
		mViewPager.setAdapter(new GuidePagerAdapter(list));
		isClickAgree = false;
		
	}

	/**
	 * 同意，关闭声明页面，进入主界面
	 * 
	 * @param view
	 */
	public void agree(View view) {
		if(!isClickAgree){
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), MainActivity.class);
			startActivity(intent);
			finish();
			// commit writes the preference synchronously before the guard flag is set.
			getSharedPreferences("first", MODE_PRIVATE).edit().putBoolean("FIRST", false)
					.commit();
			isClickAgree = true;
		}
	}

	/**
	 * 免责声明按钮回调，不做任何处理
	 * 
	 * @param view
	 */
	public void disclaimer(View view) {
	}

	//拒绝，退出当前activity
	public void refuse(View v) {
		this.finish();
		// Killing the process after finish ends the app rather than returning to any screen below.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Serves the pre-inflated views: instantiateItem adds the view itself to the pager and returns
	 * it as the page key, so isViewFromObject is a reference check.
	 */
	class GuidePagerAdapter extends PagerAdapter {

		private List<View> views;

		public GuidePagerAdapter(List<View> views) {
			super();
			this.views = views;
		}

		/**
		 * The view is removed from the pager but stays in the list, so the same instance is added
		 * back when the page returns.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}

	}

}
