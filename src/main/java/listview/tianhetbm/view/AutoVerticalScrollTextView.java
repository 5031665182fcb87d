package listview.tianhetbm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * TextView for a rolling notice line: next() lets the text set after it scroll in from below.
 */
public class AutoVerticalScrollTextView extends TextView {

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the scroll-in; the caller sets the following text right after. */
    public void next() {
        TranslateAnimation in = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(300);
        startAnimation(in);
    }
}
