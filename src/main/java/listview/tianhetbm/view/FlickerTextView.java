package listview.tianhetbm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * TextView that blinks by itself: an endless alpha animation runs while the view is attached to
 * a window.
 */
public class FlickerTextView extends TextView {

    public FlickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AlphaAnimation flicker = new AlphaAnimation(1.0f, 0.2f);
        flicker.setDuration(600);
        flicker.setRepeatCount(Animation.INFINITE);
        flicker.setRepeatMode(Animation.REVERSE);
        startAnimation(flicker);
    }

    @Override
    protected void onDetachedFromWindow() {
        clearAnimation();
        super.onDetachedFromWindow();
    }
}
