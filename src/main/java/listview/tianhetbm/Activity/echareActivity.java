package listview.tianhetbm.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import listview.tianhetbm.R;

public class echareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_echare);
        WebView wb = ((WebView) findViewById(R.id.wb_view));
        WebSettings webSettings = wb.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
    }
}
