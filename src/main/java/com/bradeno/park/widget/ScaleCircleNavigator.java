/*
 * A MagicIndicator pager navigator. The pager callbacks store the current page and the swipe
 * offset. onDraw turns these into a per-circle fraction that blends both colour and radius, and
 * onTouchEvent maps a tap to the nearest circle. Measuring and hit-testing use the same row
 * geometry.
 */
package com.bradeno.park.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Page dots for the park list pager: one circle per park, the current one larger and in the selected
 * colour, growing and shrinking with the swipe. Tapping a circle reports its index.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
	private final float minRadius;
	private final float maxRadius;
	private final float spacing;
	private int circleCount;
	private int normalCircleColor = 0xFFCCCCCC;
	private int selectedCircleColor = 0xFF333333;
	private int position;
	private float positionOffset;
	private OnCircleClickListener circleClickListener;

	public ScaleCircleNavigator(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		// Sizes are dp converted to pixels; at density 2 the radii are 6 and 10 and the spacing is
		// 16.
		minRadius = 3 * density;
		maxRadius = 5 * density;
		spacing = 8 * density;
	}

	public void setCircleCount(int circleCount) {
		this.circleCount = circleCount;
		requestLayout();
	}

	public void setNormalCircleColor(int normalCircleColor) {
		this.normalCircleColor = normalCircleColor;
		invalidate();
	}

	public void setSelectedCircleColor(int selectedCircleColor) {
		this.selectedCircleColor = selectedCircleColor;
		invalidate();
	}

	public void setCircleClickListener(OnCircleClickListener circleClickListener) {
		this.circleClickListener = circleClickListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each circle reserves the maximum diameter. For example, 3 circles at density 2 need 3 ×
		// 20 + 2 × 16 = 92 pixels plus padding, and 0 circles need only the padding.
		int width = (int) (circleCount * 2 * maxRadius + Math.max(0, circleCount - 1) * spacing) + getPaddingLeft() + getPaddingRight();
		int height = (int) (2 * maxRadius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	/** Centre x of circle i; the row of circles is centred in the view. */
	private float circleX(int i) {
		float rowWidth = circleCount * 2 * maxRadius + Math.max(0, circleCount - 1) * spacing;
		// With width 92 and the values above, circle 1 centres at 0 + 1 × 36 + 10 = 46.
		return (getWidth() - rowWidth) / 2 + i * (2 * maxRadius + spacing) + maxRadius;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < circleCount; i++) {
			// 1 for the current page, sharing out with its neighbour while the pager is dragged
			float fraction = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
			paint.setColor((Integer) argbEvaluator.evaluate(fraction, normalCircleColor, selectedCircleColor));
			canvas.drawCircle(circleX(i), getHeight() / 2f, minRadius + (maxRadius - minRadius) * fraction, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a listener or without circles, touches go to the default View handling.
		// Otherwise every event is consumed, so the later ACTION_UP arrives here.
		if (circleClickListener == null || circleCount == 0) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Only the x distance is compared, and a tie keeps the lower index.
			int nearest = 0;
			for (int i = 1; i < circleCount; i++) {
				if (Math.abs(event.getX() - circleX(i)) < Math.abs(event.getX() - circleX(nearest))) {
					nearest = i;
				}
			}
			circleClickListener.onClick(nearest);
		}
		return true;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		this.position = position;
		this.positionOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		this.position = position;
		// Selection clears the offset so the selected circle draws at full size even if no further
		// scroll callback follows.
		this.positionOffset = 0;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public interface OnCircleClickListener {
		void onClick(int index);
	}
}
