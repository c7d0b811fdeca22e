/*
 * Grid layout manager that sizes itself from one item. It measures the first adapter item once and
 * treats every item as that size. Along the scroll direction it adds one item's extent per grid
 * line, and the cross axis takes a single item's extent. An EXACTLY measure spec overrides the
 * computed size on that axis.
 */
package cn.dravato.fang.ui.featured;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class SizedGridLayoutManager extends GridLayoutManager {

	/**
	 * Index 0 holds the width and index 1 the height, both including margins.
	 */
	private int[] measuredSize = new int[2];
	// The size of one item is measured once and reused for all items.

	private boolean sizeResolved = false;

	public SizedGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		int widthMode = View.MeasureSpec.getMode(widthSpec);
		int heightMode = View.MeasureSpec.getMode(heightSpec);
		int widthSize = View.MeasureSpec.getSize(widthSpec);
		int heightSize = View.MeasureSpec.getSize(heightSpec);
		int width = 0;
		int height = 0;
		// With no items the loop does nothing, and both sizes stay 0 unless a spec is EXACTLY.
		int itemCount = getItemCount();
		int spanCount = getSpanCount();
		for (int i = 0; i < itemCount; i++) {
			// Resolve the size of a single item in the grid.
			if (!sizeResolved) {
				measureFirstItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);
			}
			if (getOrientation() == GridLayoutManager.HORIZONTAL) {
				// Each new line adds one item's extent. Example: 6 items, 4 spans, 80px item
				// width, horizontal: lines start at i=0 and i=4, so width=160.
				width = i % spanCount == 0 ? width + measuredSize[0] : width;
				height = i == 0 ? measuredSize[1] : height;
			} else {
				// Vertical example: 6 items, 4 spans and a 40px item height start lines at i=0 and
				// i=4, so height is 80.
				height = i % spanCount == 0 ? height + measuredSize[1] : height;
				width = i == 0 ? measuredSize[0] : width;
			}
		}

		// EXACTLY takes the given size and falls through to break; AT_MOST and UNSPECIFIED keep
		// the summed size.
		switch (widthMode) {
		case View.MeasureSpec.EXACTLY:
			width = widthSize;
		case View.MeasureSpec.AT_MOST:
			break;
		case View.MeasureSpec.UNSPECIFIED:
			break;
		}

		switch (heightMode) {
		case View.MeasureSpec.EXACTLY:
			height = heightSize;
		case View.MeasureSpec.AT_MOST:
			break;
		case View.MeasureSpec.UNSPECIFIED:
			break;
		}

		setMeasuredDimension(width, height);
	}

	/**
	 * Always measures adapter position 0 whatever i is; i only checks that at least i+1 items
	 * exist. Margins are added so each size covers a whole grid cell. If fetching or measuring
	 * throws, the stack trace is printed and sizeResolved stays false, so the next loop pass tries
	 * again.
	 */
	private void measureFirstItem(RecyclerView.Recycler recycler, int i, int widthSpec, int heightSpec, int[] measuredSize) {
		if (i < getItemCount()) {
			try {
				View child = recycler.getViewForPosition(0);
				if (child != null) {
					RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
					final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
					final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
					child.measure(childWidthSpec, childHeightSpec);
					measuredSize[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
					measuredSize[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;
					// Set only after a successful measure, so the size is also cached across later
					// onMeasure calls.
					sizeResolved = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
