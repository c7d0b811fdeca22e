package cn.dravato.fang.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs over 0..100; dragging either reports the range (left never passes right).
 */
public class RangeSeekbar extends View {

    /**
     * Both values stay within 0..100, with leftValue never above rightValue.
     */
    private double leftValue = 0;
    private double rightValue = 100;
    private final float radius;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean draggingLeft;
    private OnRangeListener listener;

    public RangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The thumb radius is 10 dp; both strokes are a third of it.
        radius = 10 * context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(0xFFCCCCCC);
        trackPaint.setStrokeWidth(radius / 3);
        rangePaint.setColor(0xFFCA9A33);
        rangePaint.setStrokeWidth(radius / 3);
    }

    public void setOnRangeListener(OnRangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for a thumb's diameter plus the vertical padding.
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float toX(double value) {
        // Maps 0..100 onto the track, inset by a radius at each end so the thumbs stay inside the
        // view. With left padding 10, radius 10 and a 220 px track, value 50 gives 10 + 10 + 110 =
        // 130.
        return (float) (getPaddingLeft() + radius + value / 100 * trackWidth());
    }

    private float trackWidth() {
        // The view width less the padding and one thumb diameter.
        return getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float left = toX(leftValue);
        float right = toX(rightValue);
        canvas.drawLine(toX(0), y, toX(100), y, trackPaint);
        canvas.drawLine(left, y, right, y, rangePaint);
        canvas.drawCircle(left, y, radius, rangePaint);
        canvas.drawCircle(right, y, radius, rangePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        // The touch maps back to 0..100 and is clamped, so dragging past either end pins the thumb
        // there.
        double value = Math.max(0, Math.min(100, (x - getPaddingLeft() - radius) / trackWidth() * 100));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is dragged; when both sit together, the side of the touch decides.
                float left = toX(leftValue);
                float right = toX(rightValue);
                draggingLeft = Math.abs(x - left) < Math.abs(x - right) || (left == right && x < left);
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
            // UP applies the final position too and reports it once more.
            case MotionEvent.ACTION_UP:
                if (draggingLeft) {
                    // Each thumb is clamped against the other, so the thumbs can meet but never
                    // cross.
                    leftValue = Math.min(value, rightValue);
                } else {
                    rightValue = Math.max(value, leftValue);
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, leftValue, rightValue);
                }
                break;
        }
        return true;
    }

    public interface OnRangeListener {
        void onRangeChanged(View view, double leftValue, double rightValue);
    }
}
