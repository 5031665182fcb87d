/*
 * Shows the line detail layout and nothing more; it loads no data and sets no listeners.
 */
package listview.tianhetbm.Activity;

import android.os.Bundle;

import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;

/**
 * 线路详情页布局
 */
public class circuitdeailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circuitdeail);
    }
}
