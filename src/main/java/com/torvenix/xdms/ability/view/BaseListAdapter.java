/*
 * Adapts a list of items to list rows: getView inflates a row only when no recycled view arrives,
 * ties a ViewHolder to it through the view tag, and hands the holder and item to the subclass's
 * convert to fill.
 */
package com.torvenix.xdms.ability.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：每行用itemLayoutId生成，由convert绑定数据
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context context;
	private List<T> data;
	private final int itemLayoutId;

	public BaseListAdapter(Context context, List<T> data, int itemLayoutId) {
		this.context = context;
		this.data = data;
		this.itemLayoutId = itemLayoutId;
	}

	public abstract void convert(ViewHolder holder, T item);

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		// Only swaps the reference; the list redraws once notifyDataSetChanged is called.
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return data == null ? 0 : data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Passing parent with attachToRoot false keeps the layout's own LayoutParams without
			// adding the row to parent here.
			convertView = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
			holder = new ViewHolder(convertView);
		} else {
			// Relies on the ViewHolder constructor having stored itself as the tag of every row
			// inflated above.
			holder = (ViewHolder) convertView.getTag();
		}
		convert(holder, getItem(position));
		return convertView;
	}
}
