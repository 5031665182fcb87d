/*
 * Shows the help screen titled 使用帮助 and opens relationActivity when the R_relation row is tapped.
 */
package listview.tianhetbm.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;

public class helpActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		tvTitle.setText("使用帮助");
		RelativeLayout rr = (RelativeLayout) findViewById(R.id.R_relation);

		// This screen is not finished, so Back from relationActivity returns here.
		rr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),
						relationActivity.class));
			}
		});

	}
}
