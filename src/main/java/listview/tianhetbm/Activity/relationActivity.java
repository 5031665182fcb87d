/*
 * Collects feedback text and hands it to an email app. Clicking the commit button checks that the
 * field is not empty, then upLoad builds a mailto intent carrying the trimmed text and a fixed
 * subject. If no installed app can handle the intent, a toast says so instead of the activity
 * crashing.
 */
package listview.tianhetbm.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;

public class relationActivity extends BaseActivity {
    private EditText emaill;
    private Button btncommit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation);

        tvTitle.setText("反馈与建议");
        emaill = (EditText)findViewById(R.id.ed_em);
        btncommit = (Button)findViewById(R.id.btn_commit);
        btncommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length check runs on the raw text before trimming, so input made only of
                // spaces passes here and upLoad then sends an empty body.
                if(emaill.getText().length()>0) {
                    upLoad();
                }else {
                    Toast.makeText(relationActivity.this,"内容不能为空",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void upLoad() {
        String content = emaill.getText().toString().trim();
        // ACTION_SENDTO with mailto data limits the matching activities to apps that handle email
        // addresses.
        Intent intent =new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:feedback@mail.example"));
        intent.putExtra(Intent.EXTRA_TEXT,content);
        // The subject line is fixed, so every message arrives with the same subject whatever the
        // text.
        intent.putExtra(Intent.EXTRA_SUBJECT,"建议或意见:DQJ");

        // startActivity throws ActivityNotFoundException when no app matches, and the catch turns
        // that into a toast.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(relationActivity.this,"没有可用的邮件应用",Toast.LENGTH_LONG).show();
        }
    }
}
