/*
 * Menu screen for statistics: after super.onCreate it sets this layout and title, and each of the
 * two rows starts its own screen, R_equipment opening THActivity and R_state opening
 * StateStatisticsActivity, with no extras passed.
 */
package listview.tianhetbm.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;

/**
 * 统计分析：设备统计、状态统计两个入口
 */
public class AnalyticStatisticsActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_analytic_statistics);
		tvTitle.setText("统计分析");
		findViewById(R.id.R_equipment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), THActivity.class));
			}
		});
		findViewById(R.id.R_state).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), StateStatisticsActivity.class));
			}
		});
	}
}
