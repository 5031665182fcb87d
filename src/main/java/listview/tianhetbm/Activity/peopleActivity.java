/*
 * Shows the signed-in user's stored profile. After the base setup and layout inflation, five
 * strings are read from preferences through PrefUtils, and each is written into its matching
 * TextView. A key that was never saved shows as empty text because every read defaults to "". Two
 * bitwise results of the screen layout configuration are also written to the debug log.
 */
package listview.tianhetbm.Activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.utils.PrefUtils;

public class peopleActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people);
        tvTitle.setText("个人信息");
        // Masking screenLayout with SCREENLAYOUT_SIZE_MASK keeps only the screen size class bits.
        // These values only go to the log and do not change the layout.
        int screenSize = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        int screenSize2 = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_LARGE;
        Log.d("int","SCREENLAYOUT_SIZE_LARGE"+screenSize2);
        Log.d("int","SCREENLAYOUT_SIZE_MASK"+screenSize);
        String name1 = PrefUtils.getString(getApplicationContext(), "userName", "");
        TextView name = (TextView)findViewById(R.id.userName);
        name.setText(name1);
        // The value shown in the sex field comes from the "empSex" key, despite the local
        // variable's name.
        String age= PrefUtils.getString(getApplicationContext(), "empSex", "");
        TextView sex = (TextView)findViewById(R.id.empSex);
        sex.setText(age);
        String em = PrefUtils.getString(getApplicationContext(), "userRegEmail", "");
        TextView ema = (TextView)findViewById(R.id.userRegEmail);
        ema.setText(em);
        String mname = PrefUtils.getString(getApplicationContext(), "empName", "");
        TextView mname1 = (TextView)findViewById(R.id.empName);
        mname1.setText(mname);
        // The registration time is shown exactly as it was saved, with no date parsing or
        // formatting.
        String time = PrefUtils.getString(getApplicationContext(), "userRegDateTime", "");
        TextView time1 = (TextView)findViewById(R.id.userRegDateTime);
        time1.setText(time);


    }
}
