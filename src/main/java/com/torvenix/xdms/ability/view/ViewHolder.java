/*
 * Caches a list row's child views by id so each lookup walks the row's view tree only the first
 * time.
 */
package com.torvenix.xdms.ability.view;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行的视图缓存，以id查找行内的控件
 */
public class ViewHolder {

	private final SparseArray<View> views = new SparseArray<View>();
	final View convertView;

	ViewHolder(View convertView) {
		this.convertView = convertView;
		// This tag is how BaseListAdapter finds the holder again on a recycled row.
		convertView.setTag(this);
	}

	public View getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return view;
	}
}
