/*
 * Draws one initial per entry of sectionPositions, each in an equal slot of the view's height, and
 * maps a touch's y position to the slot under it. setData must be called first; until then onDraw
 * draws nothing and every touch is refused.
 */
package com.torvenix.xdms.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.torvenix.xdms.entity.City;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Index bar of a PinnedHeaderListView: the initials of its sections from top to bottom. Touching an
 * initial scrolls the list to that section and shows the initial in the list's preview.
 */
public class IndexBarView extends View {
	private PinnedHeaderListView listView;
	private ArrayList<City> listItems;
	private ArrayList<Integer> sectionPositions;
	private Paint paint;
	private boolean touching;

	public IndexBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	public void setData(PinnedHeaderListView listView, ArrayList<City> listItems,
			ArrayList<Integer> sectionPositions) {
		this.listView = listView;
		this.listItems = listItems;
		this.sectionPositions = sectionPositions;
		invalidate();
	}

	private String sectionText(int section) {
		return listItems.get(sectionPositions.get(section)).getCapital().toUpperCase(Locale.getDefault());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (sectionPositions == null || sectionPositions.isEmpty()) return;
		// Example: a 400 px bar with 8 sections gives 50 px slots. Since ascent is negative, the
		// baseline term centres each letter vertically in its slot.
		float slot = (float) getHeight() / sectionPositions.size();
		float baseline = slot / 2 - (paint.descent() + paint.ascent()) / 2;
		for (int i = 0; i < sectionPositions.size(); i++) {
			canvas.drawText(sectionText(i), getWidth() / 2f, slot * i + baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listView == null || sectionPositions == null || sectionPositions.isEmpty()) return false;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A press outside the bar's width is refused, so the list scrolls instead.
			if (event.getX() < 0 || event.getX() >= getWidth()) return false;
			touching = true;
			// the touched initial is shown at once, as on a move
		case MotionEvent.ACTION_MOVE:
			// A move that follows a refused press is refused too.
			if (!touching) return false;
			// Same slot arithmetic as onDraw: height 400, 8 sections and y 130 give 130*8/400 = 2.
			// The clamp keeps a finger dragged above or below the bar on the first or last
			// section.
			int section = (int) (event.getY() * sectionPositions.size() / getHeight());
			section = Math.max(0, Math.min(section, sectionPositions.size() - 1));
			listView.setSelection(sectionPositions.get(section));
			listView.showPreview(sectionText(section));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!touching) return false;
			touching = false;
			listView.hidePreview();
			return true;
		default:
			// While a touch is under way, any other action is still claimed for the bar.
			return touching;
		}
	}
}
