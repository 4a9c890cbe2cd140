/*
 * setPinnedHeaderView, setIndexBarView and setPreviewView store a view and request layout.
 * onMeasure and onLayout then size and place each one as if it were a child: the header at the
 * top, the bar against the right edge and the preview centred. dispatchDraw paints them after the
 * rows in that order, so the preview lies on top. configureHeaderView runs from onLayout and from
 * the adapter's onScroll, and the bar calls showPreview and hidePreview during its touches.
 */
package com.torvenix.xdms.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvenix.xdms.R;

/**
 * List of a SectionListAdapter that draws, above its rows, the header of the top section, the index
 * bar on its right and the preview of the initial touched on the bar. None of the three is a child:
 * the list measures, lays out and draws them itself, and hands touches on the bar to it.
 */
public class PinnedHeaderListView extends ListView {
	private View pinnedHeaderView;
	private boolean headerVisible;
	/**
	 * 0, or negative while the next section row pushes the header up.
	 */
	private int headerOffset;
	private IndexBarView indexBarView;
	private boolean indexBarVisible = true;
	private View previewView;
	private boolean previewVisible;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeaderView(View view) {
		pinnedHeaderView = view;
		requestLayout();
	}

	public void setIndexBarView(IndexBarView view) {
		indexBarView = view;
		requestLayout();
	}

	public void setPreviewView(View view) {
		previewView = view;
		requestLayout();
	}

	public void setIndexBarVisibility(boolean visible) {
		indexBarVisible = visible;
		invalidate();
	}

	/**
	 * Shows the section of the first visible row in the header.
	 */
	void configureHeaderView(int position) {
		// The header is hidden when no header view is set, the adapter is not a
		// SectionListAdapter, or the position is out of range, such as position 0 of an empty
		// list.
		ListAdapter adapter = getAdapter();
		if (pinnedHeaderView == null || !(adapter instanceof SectionListAdapter)
				|| position < 0 || position >= adapter.getCount()) {
			headerVisible = false;
			return;
		}
		SectionListAdapter sectionAdapter = (SectionListAdapter) adapter;
		sectionAdapter.configurePinnedHeader(pinnedHeaderView, position);
		headerOffset = 0;
		// The second child is the row at position + 1, the one that follows the first visible row.
		View next = getChildAt(1);
		if (sectionAdapter.isSection(position + 1) && next != null
				&& next.getTop() < pinnedHeaderView.getHeight()) {
			// Example: a 40 px header with the next section row at top 25 gives offset -15, so the
			// header slides up as the new section comes in.
			headerOffset = next.getTop() - pinnedHeaderView.getHeight();
		}
		headerVisible = true;
		invalidate();
	}

	void showPreview(String text) {
		if (previewView == null) return;
		((TextView) previewView.findViewById(R.id.preview_view)).setText(text);
		previewVisible = true;
		invalidate();
	}

	void hidePreview() {
		previewVisible = false;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// measureChild reads each view's LayoutParams, so these views need them, for example by
		// being inflated with a parent.
		if (pinnedHeaderView != null) measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
		if (indexBarView != null) measureChild(indexBarView, widthMeasureSpec, heightMeasureSpec);
		if (previewView != null) measureChild(previewView, widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		if (pinnedHeaderView != null) {
			pinnedHeaderView.layout(0, 0, pinnedHeaderView.getMeasuredWidth(),
					pinnedHeaderView.getMeasuredHeight());
			// Configured after the rows are laid out so the first visible position and the child
			// tops are current.
			configureHeaderView(getFirstVisiblePosition());
		}
		if (indexBarView != null) {
			// The bar spans its own measured height from the top, not necessarily the full height
			// of the list.
			indexBarView.layout(width - indexBarView.getMeasuredWidth(), 0, width,
					indexBarView.getMeasuredHeight());
		}
		if (previewView != null) {
			int left = (width - previewView.getMeasuredWidth()) / 2;
			int top = (height - previewView.getMeasuredHeight()) / 2;
			previewView.layout(left, top, left + previewView.getMeasuredWidth(),
					top + previewView.getMeasuredHeight());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Rows are drawn first so the three extra views appear above them.
		super.dispatchDraw(canvas);
		if (pinnedHeaderView != null && headerVisible) {
			// Drawn at x 0 and moved up by headerOffset while the next section pushes it.
			drawAt(canvas, pinnedHeaderView, 0, headerOffset);
		}
		if (indexBarView != null && indexBarVisible) {
			drawAt(canvas, indexBarView, indexBarView.getLeft(), indexBarView.getTop());
		}
		if (previewView != null && previewVisible) {
			drawAt(canvas, previewView, previewView.getLeft(), previewView.getTop());
		}
	}

	private void drawAt(Canvas canvas, View view, int left, int top) {
		canvas.save();
		canvas.translate(left, top);
		view.draw(canvas);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (indexBarView != null && indexBarVisible) {
			// The event is shifted into the bar's coordinates and shifted back afterwards, so the
			// list's own handling sees the original position.
			ev.offsetLocation(-indexBarView.getLeft(), -indexBarView.getTop());
			boolean handled = indexBarView.onTouchEvent(ev);
			ev.offsetLocation(indexBarView.getLeft(), indexBarView.getTop());
			// Touches the bar refuses, such as a press to its left, fall through to the list's
			// scrolling.
			if (handled) return true;
		}
		return super.onTouchEvent(ev);
	}
}
