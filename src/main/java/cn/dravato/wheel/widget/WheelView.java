/*
 * Draws a vertical picker wheel from a WheelTextAdapter and turns drags and flings into a change
 * of the current item. onMeasure takes the row height from the adapter's first row and asks for
 * five rows of height. onDraw binds the rows around currentItem into per-slot views that are
 * reused, shifts them by the drag offset and draws two lines around the middle row. onTouchEvent
 * adds to offset while the finger moves, steps currentItem each time the offset passes half a row,
 * and on release adds the fling's travel and snaps. setCurrentItem clamps the index and tells
 * listeners only on a real change.
 */
package cn.dravato.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.dravato.wheel.widget.adapters.WheelTextAdapter;

/**
 * A vertical wheel: the adapter's rows around the current item, which sits in the middle between
 * two lines. Dragging moves the rows; on release (with a fling's extra rows) it settles on a row.
 */
public class WheelView extends View {

    /**
     * rowViews holds VISIBLE_ITEMS + 2 slots, so one row above and one below the five can slide
     * into view while the offset is non-zero.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelTextAdapter adapter;
    private int currentItem;
    // How far the rows are dragged from their place around currentItem, in pixels.
    private float offset;
    private float lastY;
    private VelocityTracker velocityTracker;
    private int itemHeight;
    /**
     * One view per screen slot (0 to 6), handed back to the adapter as convertView so each slot's
     * view is rebound rather than inflated again.
     */
    private final View[] rowViews = new View[VISIBLE_ITEMS + 2];
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();
    /**
     * Only redraws; itemHeight stays as last measured until something relayouts the view.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFFCCCCCC);
        // Density turns the stroke into one dp in pixels.
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelTextAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataObserver);
        // Relayout is needed because itemHeight is measured from the adapter's first row.
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private void setCurrentItem(int index) {
        // For 10 items, 12 becomes 9 and -3 becomes 0; an empty adapter gives min(-1, index),
        // which max turns into 0.
        index = Math.max(0, Math.min(adapter.getItemsCount() - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    /**
     * Binds and lays out the row view for index, in slot (the row's place on screen).
     */
    private View rowView(int index, int slot, int width) {
        View view = adapter.getItem(index, rowViews[slot], null);
        rowViews[slot] = view;
        // Exact width with unspecified height gives the row its natural height; it sits at the
        // origin because onDraw places it with a canvas translate.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A 40 dp row is the fallback when there is no adapter or no items; otherwise every row is
        // taken to be as tall as item 0.
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        if (adapter != null && adapter.getItemsCount() > 0) {
            itemHeight = rowView(0, 0, width).getMeasuredHeight();
        }
        // resolveSize keeps five rows unless the parent limits it: 48 px rows ask for 240 px.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Top of the middle row: a 240 px view with 48 px rows gives 96, so the lines fall at 96
        // and 144.
        int center = (getHeight() - itemHeight) / 2;
        if (adapter != null) {
            // half is 3, so i runs from -3 to 3 and the outer two rows are drawn only when the
            // drag moves them into view.
            int half = VISIBLE_ITEMS / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                // Rows before the first or after the last item are left blank, which lets the
                // first and last items sit in the middle.
                if (index < 0 || index >= adapter.getItemsCount()) {
                    continue;
                }
                View view = rowView(index, i + half, getWidth());
                canvas.save();
                // With i = -1 and offset 10, the row is drawn at 96 - 48 + 10 = 58.
                canvas.translate(0, center + i * itemHeight + offset);
                view.draw(canvas);
                canvas.restore();
            }
        }
        canvas.drawLine(0, center, getWidth(), center, linePaint);
        canvas.drawLine(0, center + itemHeight, getWidth(), center + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        // One tracker per gesture, obtained on its first event and recycled on release.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // The row nearest the middle becomes current as the rows pass it.
                int rows = Math.round(offset / itemHeight);
                if (rows != 0) {
                    int before = currentItem;
                    setCurrentItem(currentItem - rows);
                    // offset moves by the steps actually taken: with 48 px rows, an offset of 30
                    // rounds to 1, currentItem drops by one and offset becomes -18; if clamping
                    // stops the step, offset stays and the check below zeroes it.
                    offset += (currentItem - before) * itemHeight;
                }
                // The first and last rows cannot be dragged past the middle.
                if ((currentItem == 0 && offset > 0) || (currentItem == adapter.getItemsCount() - 1 && offset < 0)) {
                    offset = 0;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Units of 1000 give velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                // A fling travels about a third of a second's worth of its speed.
                float travel = offset + velocityTracker.getYVelocity() / 3;
                offset = 0;
                // With offset -20, velocity -900 and 48 px rows, travel is -320, which rounds to
                // -7 rows, so currentItem rises by 7 and is clamped at the last item; offset is
                // zeroed first, so the wheel snaps without animation.
                setCurrentItem(currentItem - Math.round(travel / itemHeight));
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // Claiming every event keeps the move and up events of the gesture coming here.
        return true;
    }
}
