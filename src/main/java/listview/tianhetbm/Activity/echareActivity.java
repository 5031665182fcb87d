/*
 * Shows a bundled HTML page in a WebView with JavaScript turned on. An intent extra "biaoone"
 * equal to "2" loads the privacy policy and titles the screen accordingly. Any other value, or no
 * extra at all, loads the user agreement, since the comparison is made on the literal so a null
 * extra simply fails it.
 */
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
        // 登录页的用户协议(biaoone=1)和隐私政策(biaoone=2)
        if ("2".equals(getIntent().getStringExtra("biaoone"))) {
            setTitle("隐私政策");
            wb.loadUrl("file:///android_asset/privacy.html");
        } else {
            setTitle("用户协议");
            wb.loadUrl("file:///android_asset/agreement.html");
        }
    }
}
