// Stand-in for HappyBubble (com.xujiaji.happybubble.BubbleDialog): a Dialog that shows its content in
// a rounded bubble next to the view that was clicked (below it for Position.BOTTOM).
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BubbleDialog extends Dialog {
    private final FrameLayout bubble;
    private View clickedView;
    private Position position = Position.TOP;
    private boolean calBar;

    public enum Position {
        LEFT, TOP, RIGHT, BOTTOM
    }

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        bubble = new FrameLayout(context);
        // The bubble is only a white rounded rectangle with no arrow; HappyBubble's BubbleLayout
        // also draws an arrow that points at the clicked view.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        bubble.setBackground(background);
        setContentView(bubble);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public BubbleDialog addContentView(View view) {
        bubble.addView(view);
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        this.clickedView = view;
        return this;
    }

    public BubbleDialog setPosition(Position position) {
        this.position = position;
        return this;
    }

    /** true: the clicked view's screen position includes the status bar, so it is taken off. */
    public BubbleDialog calBar(boolean calBar) {
        this.calBar = calBar;
        return this;
    }

    @Override
    public void show() {
        if (clickedView != null) {
            place();
        }
        super.show();
    }

    /** Puts the window beside the clicked view, centred on it along the other axis. */
    private void place() {
        int[] location = new int[2];
        clickedView.getLocationOnScreen(location);
        if (calBar) {
            int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            location[1] -= id == 0 ? 0 : getContext().getResources().getDimensionPixelSize(id);
        }
        bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = bubble.getMeasuredWidth();
        int height = bubble.getMeasuredHeight();
        int centerX = location[0] + (clickedView.getWidth() - width) / 2;
        int centerY = location[1] + (clickedView.getHeight() - height) / 2;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        switch (position) {
            case LEFT:
                params.x = location[0] - width;
                params.y = centerY;
                break;
            case RIGHT:
                params.x = location[0] + clickedView.getWidth();
                params.y = centerY;
                break;
            case TOP:
                params.x = centerX;
                params.y = location[1] - height;
                break;
            default:
                params.x = centerX;
                params.y = location[1] + clickedView.getHeight();
                break;
        }
        getWindow().setAttributes(params);
    }
}
