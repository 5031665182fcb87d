/*
 * Wraps each screen layout that passes through setContentView inside a shared frame with a title
 * bar, a back image, an icon and a progress bar, and exposes those views as fields for subclasses.
 * The shared views are set only once setContentView(int) has run, so they are null before that
 * call. A click on the back image reaches onClick, which closes the activity.
 */
package listview.tianhetbm.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import listview.tianhetbm.R;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    public FrameLayout flContent;
    public TextView tvTitle;
    public ImageView imfinish;
    public ImageView iicon;
    public ProgressBar psload;
    protected RelativeLayout titlebar;
    public Button datasum;

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with a null parent, so the shared frame's root has no parent layout parameters
        // and becomes the whole content view.
        View baseView = getLayoutInflater().inflate(R.layout.activity_base, null);
        flContent = (FrameLayout) baseView.findViewById(R.id.fl_content);
        // The child layout is inflated on its own and placed inside fl_content, so each screen
        // keeps the shared title bar above it.
        View childView = getLayoutInflater().inflate(layoutResID, null); // 手动添加子界面布局
        flContent.addView(childView);

        tvTitle = (TextView) baseView.findViewById(R.id.tv_title);
        imfinish = (ImageView) baseView.findViewById(R.id.im_finish);
        iicon = (ImageView) baseView.findViewById(R.id.icon);
        psload = (ProgressBar) baseView.findViewById(R.id.loading123);
        titlebar = (RelativeLayout) baseView.findViewById(R.id.rl_title_bar);
        imfinish.setOnClickListener(this);
        // Only the wrapper is handed to the framework; the child is already inside it.
        super.setContentView(baseView);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.im_finish:
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public void finish() {
        super.finish();
    }
}
