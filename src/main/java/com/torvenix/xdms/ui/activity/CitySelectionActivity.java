/*
 * Shows a searchable list of cities grouped by initial letter and lets the user pick one as the
 * current position. The cities come from saved state, from AppCache.cities, or from a CityTask
 * that reports to the handler. In each case Populate sorts and groups them off the UI thread, and
 * initList then attaches them to the list view. Search text goes through CityFilter and then
 * Populate again. A tap on a city stores it in AppCache.positionState, either at once or after
 * geocoding. Both paths then broadcast a PositionChanged action and finish with RESULT_OK.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.torvenix.xdms.R;
import com.torvenix.xdms.data.AppCache;
import com.torvenix.xdms.entity.City;
import com.torvenix.xdms.task.CityTask;
import com.torvenix.xdms.ui.activity.base.BaseLocationActivity;
import com.torvenix.xdms.ui.view.IndexBarView;
import com.torvenix.xdms.ui.view.PinnedHeaderListView;
import com.torvenix.xdms.ui.view.SectionListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;

public class CitySelectionActivity extends BaseLocationActivity implements
		OnGetGeoCoderResultListener {
	EditText searchView;
	ProgressBar loadingView;
	PinnedHeaderListView listView;
	TextView emptyView, gpsSelectedView;
	LinearLayout locateCityView;
	FrameLayout titleBackView;
	TextView titleView;

	Context appContext;
	/**
	 * allCities is the unfiltered source for CityFilter. listItems and sectionPositions are the
	 * rows on screen and the indexes of their header rows; Populate replaces these two together.
	 */
	ArrayList<City> allCities, listItems;
	ArrayList<Integer> sectionPositions;
	SectionListAdapter listAdapter;
	CityTask cityTask;
	GeoCoder geoCoder = null;
	/**
	 * Kept from the tapped row so that onGetGeoCodeResult, which receives only coordinates, can
	 * store them with the city name and its city-government address.
	 */
	String cityName,addressName;
	/**
	 * Runs when the CityTask reports back. The message itself is not read; an empty or missing
	 * AppCache.cities shows the empty view in place of the list.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// the city task fills the shared cache when it succeeds
			if (AppCache.cities != null && AppCache.cities.size() > 0) {
				allCities = AppCache.cities;
				new Populate().execute(allCities);
			} else {
				allCities = new ArrayList<City>();
				listView.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	};

	private void initViews() {
		searchView = (EditText) findViewById(R.id.search_view);
		loadingView = (ProgressBar) findViewById(R.id.loading_view);
		listView = (PinnedHeaderListView) findViewById(R.id.list_view);
		emptyView = (TextView) findViewById(R.id.empty_view);
		gpsSelectedView = (TextView) findViewById(R.id.gps_selected);
		locateCityView = (LinearLayout) findViewById(R.id.locate_city);
		locateCityView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A running client is stopped first, then initLocation sets it up again before
				// start; locationClient and initLocation come from BaseLocationActivity.
				if (locationClient != null && locationClient.isStarted()) {
					locationClient.stop();
				}
				initLocation();
				locationClient.start();
			}
		});
	}
	
	private void initTitleBar(String title) {
		titleBackView = (FrameLayout) findViewById(R.id.t_back);
		titleBackView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		titleView = (TextView) findViewById(R.id.t_title);
		titleView.setText(title);
	}

	/**
	 * Builds a fresh adapter, pinned header, index bar and preview over the current listItems and
	 * sectionPositions, so it must run after Populate has swapped them in; every repopulation
	 * calls it again.
	 */
	private void initList() {
		listAdapter = new SectionListAdapter(this, listItems, sectionPositions);
		listView.setAdapter(listAdapter);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Sets the pinned header view
		View pinnedHeaderView = inflater.inflate(R.layout.section_row_view,
				listView, false);
		listView.setPinnedHeaderView(pinnedHeaderView);
		IndexBarView indexBarView = (IndexBarView) inflater.inflate(
				R.layout.index_bar_view, listView, false);
		indexBarView.setData(listView, listItems, sectionPositions);
		listView.setIndexBarView(indexBarView);
		View previewView = inflater.inflate(R.layout.preview_view, listView,
				false);
		listView.setPreviewView(previewView);
		listView.setOnScrollListener(listAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With a position known, the city is geocoded using its city-government address
				// and the screen finishes later in onGetGeoCodeResult. Otherwise the city is
				// stored at once with latitude and longitude both 0, and the type extra is
				// location only when it equals the city in AppCache.position.
				if (AppCache.position != null) {
					geoCoder.geocode(new GeoCodeOption().city(listItems
							.get(position).getCity()).address(listItems
							.get(position).getCity() + "市政府"));
					cityName=listItems.get(position).getCity();
					addressName=listItems.get(position).getCity() + "市政府";
				} else {
					AppCache.positionState.setPosition(0, 0, listItems.get(position).getCity(),listItems.get(position) .getCity() + "市政府");
					Intent intent = new Intent();
					intent.setAction("com.torvenix.xdms.PositionChanged");
					if (AppCache.positionState.getCity().equals(AppCache.position.getCity())) {
						intent.putExtra("type", "location");
					} else {
						intent.putExtra("type", "none");
					}
					sendBroadcast(intent);
					setResult(Activity.RESULT_OK);
					finish();
				}
			}
		});
	}

	/**
	 * Keeps cities whose name contains the query; an empty query returns allCities itself. Filter
	 * runs performFiltering on a worker thread and publishResults on the UI thread, so view work
	 * sits in the latter.
	 */
	public class CityFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			String prefix;
			FilterResults results;
			// Upper-casing affects only letters with case: the query bj matches only names holding
			// BJ, while characters without case pass unchanged.
			prefix = constraint.toString().toUpperCase(Locale.getDefault());
			results = new FilterResults();
			if (constraint == null || constraint.toString().length() <= 0) {
				synchronized (this) {
					results.count = allCities.size();
					results.values = allCities;
				}
			} else {
				ArrayList<City> filteredItems = new ArrayList<City>();
				synchronized (this) {
					Iterator<City> it = allCities.iterator();
					while (it.hasNext()) {
						final City city = it.next();
						if (city.getCity().contains(prefix)) {
							filteredItems.add(city);
						}
					}
				}
				results.count = filteredItems.size();
				results.values = filteredItems;
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			final ArrayList<City> filteredItems = (ArrayList<City>) results.values;
			// The index bar is hidden while a query is active. Populate sorts the list it receives
			// in place, so an empty query sorts allCities, which is AppCache.cities whenever the
			// cache was filled.
			updateIndexBarVisibility(constraint.toString());
			new Populate().execute(filteredItems);
		}
	}

	private void updateIndexBarVisibility(String constraint) {
		if (constraint != null && constraint.length() > 0) {
			listView.setIndexBarVisibility(false);
		} else {
			listView.setIndexBarVisibility(true);
		}
	}

	/**
	 * onPreExecute shows the spinner, doInBackground sorts and groups into this task's own lists,
	 * and onPostExecute publishes the rows or the empty text.
	 */
	class Populate extends AsyncTask<ArrayList<City>, Void, Void> {
		// The rows are built off the UI thread into these lists of their own, and onPostExecute hands
		// them to the screen, so the adapter on show never changes under it.
		private final ArrayList<City> items = new ArrayList<City>();
		private final ArrayList<Integer> positions = new ArrayList<Integer>();

		private void showContent(View content, View loading, View empty) {
			content.setVisibility(View.VISIBLE);
			loading.setVisibility(View.GONE);
			empty.setVisibility(View.GONE);
		}

		private void showEmptyText(View content, View loading, View empty) {
			content.setVisibility(View.GONE);
			loading.setVisibility(View.GONE);
			empty.setVisibility(View.VISIBLE);
		}

		private void showLoading(View content, View loading, View empty) {
			content.setVisibility(View.GONE);
			loading.setVisibility(View.VISIBLE);
			empty.setVisibility(View.GONE);
		}

		@Override
		protected Void doInBackground(ArrayList<City>... params) {
			ArrayList<City> cities = params[0];
			// Tests allCities rather than the list passed in, so an empty filter result still
			// reaches onPostExecute and shows the empty text.
			if (allCities.size() <= 0) {
				return null;
			}
			Collections.sort(cities, new CityComparator());
			String capital = "";
			Iterator<City> it = cities.iterator();
			while (it.hasNext()) {
				City city = it.next();
				String tempCapital = city.getCapital().toUpperCase(
						Locale.getDefault());
				// When the upper-cased initial changes, the city is added twice, the first copy as
				// the section header row, and the header's index is recorded. Sorted cities A1,
				// A2, B1 give rows A1, A1, A2, B1, B1 and section positions 0 and 3.
				if (!capital.equals(tempCapital)) {
					capital = tempCapital;
					items.add(city);
					items.add(city);
					positions
							.add(items.indexOf(city));
				} else {
					items.add(city);
				}
			}
			return null;
		}

		@SuppressWarnings("unused")
		@Override
		protected void onPostExecute(Void result) {
			// A cancelled task leaves the screen untouched; otherwise its lists replace listItems
			// and sectionPositions before initList reads them.
			if (!isCancelled()) {
				listItems = items;
				sectionPositions = positions;
				if (listItems.size() <= 0) {
					showEmptyText(listView, loadingView, emptyView);
				} else {
					initList();
					showContent(listView, loadingView, emptyView);
				}
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			showLoading(listView, loadingView, emptyView);
			super.onPreExecute();
		}
	}

	/**
	 * Orders cities by initial letter alone, ignoring case; Collections.sort is stable, so cities
	 * sharing a letter keep their incoming order.
	 */
	public class CityComparator implements Comparator<City> {
		public int compareCapital(City city1, City city2) {
			return city1.getCapital().compareToIgnoreCase(city2.getCapital());
		}

		@Override
		public int compare(City city1, City city2) {
			return compareCapital(city1, city2);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this.getApplicationContext();
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		setContentView(R.layout.main_act);
		initTitleBar("城市选择");
		initViews();
		sectionPositions = new ArrayList<Integer>();
		listItems = new ArrayList<City>();
		if (AppCache.cities != null && AppCache.cities.size() > 0) {
			allCities = AppCache.cities;
			if (savedInstanceState != null) {
				// Saved rows are reused as they are, without sorting again, only when both lists
				// came back non-empty.
				listItems = (ArrayList<City>) savedInstanceState
						.getSerializable("mListItems");
				sectionPositions = savedInstanceState
						.getIntegerArrayList("mListSectionPos");
				if (listItems != null && listItems.size() > 0
						&& sectionPositions != null
						&& sectionPositions.size() > 0) {
					initList();
				} else {
					// saved before the list was filled: fill it again, filtered as it was
					new CityFilter().filter(savedInstanceState.getString("constraint", ""));
				}
				String constraint = savedInstanceState.getString("constraint");
				if (constraint != null && constraint.length() > 0) {
					// searchWatcher is attached only in onPostCreate, so restoring the text here
					// does not start another filter pass.
					searchView.setText(constraint);
					updateIndexBarVisibility(constraint);
				}
			} else {
				new Populate().execute(allCities);
			}
		} else {
			cityTask = new CityTask(appContext, handler);
			cityTask.executeLimitedTask();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		searchView.addTextChangedListener(searchWatcher);
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only non-empty values are saved; on recreation a missing list key makes onCreate filter
		// again with the saved query.
		if (listItems != null && listItems.size() > 0) {
			outState.putSerializable("mListItems", listItems);
		}
		if (sectionPositions != null && sectionPositions.size() > 0) {
			outState.putIntegerArrayList("mListSectionPos", sectionPositions);
		}
		String constraint = searchView.getText().toString();
		if (constraint != null && constraint.length() > 0) {
			outState.putString("constraint", constraint);
		}
		super.onSaveInstanceState(outState);
	}

	private TextWatcher searchWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Every change starts a new CityFilter and then a new Populate; each Populate that
			// finishes replaces the rows.
			new CityFilter().filter(s);
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		gpsSelectedView.setText(AppCache.position.getCity());
	}

	/**
	 * Error results and results without a location show a not-found toast and keep the screen
	 * open. Otherwise the coordinates are stored with the remembered names, and the same broadcast
	 * and result follow as for a direct pick.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(CitySelectionActivity.this, "抱歉，未能找到结果",
					Toast.LENGTH_LONG).show();
		} else {
			LatLng b_gps = result.getLocation();
			if(b_gps!=null)  
				AppCache.positionState.setPosition(b_gps.latitude, b_gps.longitude,cityName,addressName);
	        else {
	        	Toast.makeText(CitySelectionActivity.this, "抱歉，未能找到结果",
					Toast.LENGTH_LONG).show();  
	        	return;
	        }
			Intent intent = new Intent();
			intent.setAction("com.torvenix.xdms.PositionChanged");
			if (AppCache.positionState.getCity().equals(AppCache.position.getCity())) {
				intent.putExtra("type", "location");
			} else {
				intent.putExtra("type", "none");
			}
			sendBroadcast(intent);
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	/**
	 * Only forward geocoding is requested here, so this callback does nothing.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	}
}
