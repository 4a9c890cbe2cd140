/*
 * Adapter for a PinnedHeaderListView over the cities in listItems, where sectionPositions names
 * the rows drawn as section rows. Section rows use their own view type and layout, show the
 * upper-cased capital of their city and cannot be clicked. Set as the list's scroll listener, it
 * keeps the pinned header in step with the first visible row.
 */
package com.torvenix.xdms.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvenix.xdms.R;
import com.torvenix.xdms.entity.City;

import java.util.ArrayList;
import java.util.Locale;

/**
 * City list with one section row per initial. A section row holds the first city of its section,
 * and its position is in sectionPositions; it shows the initial and cannot be clicked.
 */
public class SectionListAdapter extends BaseAdapter implements OnScrollListener {
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SECTION = 1;

	private LayoutInflater inflater;
	private ArrayList<City> listItems;
	private ArrayList<Integer> sectionPositions;

	public SectionListAdapter(Context context, ArrayList<City> listItems,
			ArrayList<Integer> sectionPositions) {
		this.inflater = LayoutInflater.from(context);
		this.listItems = listItems;
		this.sectionPositions = sectionPositions;
	}

	boolean isSection(int position) {
		// A linear search of sectionPositions; a duplicate entry changes nothing.
		return sectionPositions.contains(position);
	}

	/**
	 * Shows in the pinned header the initial of the section that holds position.
	 */
	void configurePinnedHeader(View header, int position) {
		TextView title = (TextView) header.findViewById(R.id.row_title);
		// Uses the capital of the city at position itself, so the header matches the section only
		// if every city carries the initial of its own section.
		title.setText(listItems.get(position).getCapital().toUpperCase(Locale.getDefault()));
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// With two types the list only recycles a section row as a section row, so convertView in
		// getView always has the layout that fits its type.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return isSection(position) ? TYPE_SECTION : TYPE_ITEM;
	}

	@Override
	public boolean isEnabled(int position) {
		return !isSection(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		boolean section = isSection(position);
		if (convertView == null) {
			// Inflated against the parent without attaching, so the row gets the list's
			// LayoutParams.
			convertView = inflater.inflate(section ? R.layout.section_row_view
					: R.layout.row_view, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.row_title);
		City city = listItems.get(position);
		if (section) {
			// The capital is upper-cased in the default locale, for example "b" becomes "B".
			title.setText(city.getCapital().toUpperCase(Locale.getDefault()));
		} else {
			title.setText(city.getCity());
		}
		return convertView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView has a header to move; other lists are ignored.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
