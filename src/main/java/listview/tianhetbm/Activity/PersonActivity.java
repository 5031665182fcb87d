/*
 * Personal-info screen with links to profile and help, a logout confirmation, and a self-update
 * flow. Tapping update checks the network state captured at creation, then runs updateTask in the
 * background: it probes the service, calls the web method and hands the JSON "result" string back
 * to dataapl on the main thread. dataapl compares the server version code with the installed one
 * and shows either the update dialog or an up-to-date notice. Confirming the update downloads the
 * APK to external storage and passes the file to installApp. updateurl and mDes are filled by
 * dataapl and read later by downloadApk and showUpdateDialog, so they stay null until a check
 * succeeds.
 */
package listview.tianhetbm.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.domain.updateBean;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequesterupdate;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonActivity extends BaseActivity {
    /**
     * Storage permissions requested together when a newer version is found; writing the APK to
     * external storage needs the write permission.
     */
    private String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Download address from the last successful update check; downloadApk does nothing while it is
     * null.
     */
    private String updateurl;
    /**
     * Update notes shown in the update dialog, taken from the same response.
     */
    private String mDes;
    private String mVersionName;
    /**
     * Application context, assigned in onCreate before getVersionname uses it, so getVersionname
     * must not run earlier.
     */
    private Context c;
    private ConnectivityManager cm;
    /**
     * Captured once in onCreate, so initapk tests the network as it was when the screen opened,
     * not at the moment of the tap.
     */
    private NetworkInfo allNetworkInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        tvTitle.setText("个人信息");
        c = getApplicationContext();
        cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        allNetworkInfo = cm.getActiveNetworkInfo();
        RelativeLayout dismiss = (RelativeLayout) findViewById(R.id.rl_dismiss);//退出登录
        RelativeLayout rlhelp = (RelativeLayout) findViewById(R.id.help);//帮助
        RelativeLayout rlpeople = (RelativeLayout) findViewById(R.id.people);
        RelativeLayout rlabout = (RelativeLayout) findViewById(R.id.about);
        RelativeLayout update = (RelativeLayout) findViewById(R.id.rl_update); //应用更新
        TextView Vnum = (TextView) findViewById(R.id.Vnum);
        // getVersionname returns an empty string if the package lookup fails, giving just "v".
        Vnum.setText("版本: v" + getVersionname());
        // The activity itself is the click listener; each registered view is routed through
        // onClick by its id.
        update.setOnClickListener(this);
        dismiss.setOnClickListener(this);
        rlhelp.setOnClickListener(this);
        rlpeople.setOnClickListener(this);
        rlabout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_finish:
                finish();
                break;
            case R.id.people:
                startActivity(new Intent(this, peopleActivity.class));
                break;
            case R.id.help:
                startActivity(new Intent(this, helpActivity.class));
                break;
            case R.id.rl_update:
                initapk();
                break;
            case R.id.rl_dismiss:
                dialogdismiss();

                break;
        }
    }

    private void initapk() {
        updateTask Task = new updateTask();
        // A null active network means no connection at all.
        if (allNetworkInfo == null || !allNetworkInfo.isAvailable()) {
            ToastUtils.showToast(getApplicationContext(), "当前无网络");
        } else {
            // Each tap builds a fresh task, since an AsyncTask instance can execute only once.
            Task.execute();
        }
    }

    //解析返回的结果json
    private void dataapl(String re) {
        Log.d("re", re + "2");
        Gson gson = new Gson();
        // The JSON is expected to carry url, versionCode and updateMessage fields matching
        // updateBean.
        updateBean updateBean = gson.fromJson(re, updateBean.class);
        updateurl = updateBean.url;
        Log.d("dd", updateurl + "2");
        int versionCode = updateBean.versionCode;

        // 2.获取当前应用程序的版本号
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int versionCode1 = packageInfo.versionCode;
        mDes = updateBean.updateMessage;
        // For example, a server code of 12 against an installed 11 offers the update, while 11
        // against 11 shows the up-to-date dialog.
        if (versionCode > versionCode1) {
            // The permission request is asynchronous, so the update dialog appears at once; its
            // confirm button checks the permission again before downloading.
            accessrightverification();
            showUpdateDialog();
        } else {
            dialogupdate();

        }
    }

    // 6.0的权限验证
    private void accessrightverification() {
        //验证是否许可权限
        int permission = ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        // Only requests when not yet granted; the result arrives through the system callback,
        // which this class does not override.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            //申请权限
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    protected void downloadApk() {
        //apk的存放路径
        String target;
        // Downloads only when external storage is mounted, because the target path lies on it.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            target = Environment.getExternalStorageDirectory().getAbsolutePath() + "/app-release.apk";
            if (updateurl != null) {
                //开始下载
                final ProgressDialog dialog = new ProgressDialog(this);
                //设置对话框的进度条。
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                //设置进度的图片
                ClipDrawable drawable = new ClipDrawable(new ColorDrawable(Color.GREEN), Gravity.LEFT, ClipDrawable.HORIZONTAL);
                dialog.setProgressDrawable(drawable);
                dialog.setTitle("正在下载,请稍候...");
                //不允许取消
                dialog.setCancelable(false);
                // The dialog cannot be cancelled, so it stays until the success or failure
                // callback dismisses it.
                dialog.show();
                //使用xUtils工具下载
                HttpUtils utils = new HttpUtils();
                utils.download(updateurl, target, new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        //下载成功
                        System.out.println("下载成功");
                        //参数一：当前上下文
                        //参数二：更新的apk所在路径
                        dialog.dismiss();
                        // The stored path is handed to the installer once the file is complete.
                        installApp(getApplicationContext(), target);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        // Multiplying the long current value by 100 before dividing keeps
                        // precision, for example 512000 of 2048000 bytes gives 51200000 / 2048000
                        // = 25.
                        int percent = (int) (current * 100 / total);
                        System.out.println("当前进度:" + percent);
                        dialog.setProgress(percent);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        //下载失败
                        e.printStackTrace();
                        int exceptionCode = e.getExceptionCode();
                        Log.e("s3", exceptionCode + "");
                        ToastUtils.showToast(PersonActivity.this, "下载失败!");
                        Log.e("s1", e + "");

                        // Dismissing here releases the non-cancellable progress dialog so the
                        // screen becomes usable again.
                        dialog.dismiss();
                    }
                });
            }
        } else {
            ToastUtils.showToast(this, "未检测到sdcard");
        }
    }

    //参数一：当前上下文
    //参数二：xutil下载apk储存的路径;
    public static void installApp(Context context, String storePath) {
        try {
            //普通的隐式意图，调用系统安装
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File mFile = new File(storePath);
            //7.0版本需要定义ContentProvider，供系统内的文件读取，需要读取权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 第二个参数要跟manifest.xml中provider标签里面的authorities一致
                Uri apkUri = FileProvider.getUriForFile(context, "listview.tianhetbm.fileprovider", mFile);
                // NEW_TASK is needed because callers pass the application context, which is not an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //添加临时权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //设置intent的data和Type：打开指定路径下的数据，让动作作用于数据
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(mFile), "application/vnd.android.package-archive");
            }
            // Throws ActivityNotFoundException when no app handles the package-archive type; that
            // case is only logged.
            context.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            e.getMessage();
            e.printStackTrace();
        }

    }

    /**
     * Shows the update notes with confirm and cancel choices; mDes must already be set by dataapl.
     */
    protected void showUpdateDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialogupdate, null);
        builder.setView(view);
        final AlertDialog dialogs = builder.create();
        final TextView tvno = (TextView) view.findViewById(R.id.update_no);
        TextView tvyes = (TextView) view.findViewById(R.id.update_yes);
        TextView ms = (TextView) view.findViewById(R.id.message);
        ms.setText(mDes);
        tvno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs.dismiss();
            }
        });
        tvyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs.dismiss();
                int permission = ActivityCompat.checkSelfPermission(PersonActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE");
                // If write access is still denied, the user is sent to this app's system settings
                // page to grant it instead of downloading.
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showToast(c, "请开起读取手机储存权限");
                    //跳转到应用的权限设置界面
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", c.getPackageName(), null);
                    intent.setData(uri);
                    // Returning from the settings page lands in onActivityResult with request code
                    // 0.
                    startActivityForResult(intent, 0);
                } else {
                    downloadApk();
                }
            }
        });
        // Fires only when the dialog is dismissed by back or an outside touch, not by the cancel
        // button, which calls dismiss.
        dialogs.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ToastUtils.showToast(PersonActivity.this, "取消下载");
            }
        });
        dialogs.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returned result regardless of request or result code, so returning from
        // settings also shows this message.
        ToastUtils.showToast(getApplicationContext(), "取消安装");
    }

    //无需更新
    private void dialogupdate() {
        // Shown when the server version code is not greater than the installed one.
        Dialog dialog = new Dialog(this, R.style.appdialog);
        dialog.setContentView(R.layout.updatelog);
        TextView la = (TextView) dialog.findViewById(R.id.video_item_label);
        la.setText("已经是最新的版本了" + getVersionname());
        dialog.show();
    }

    /**
     * Reads versionName from the installed package, falling back to an empty string if the lookup
     * throws.
     */
    private String getVersionname() {
        PackageManager pm = c.getPackageManager();
        String versionName = "";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(c.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * Logout confirmation: confirming clears the stored credentials and returns to the login
     * screen.
     */
    private void dialogdismiss() {
        final Dialog dialog = new Dialog(this, R.style.appdialog);
        dialog.setContentView(R.layout.dialogdis);
        Button tvyes = (Button) dialog.findViewById(R.id.tv_y);
        Button tvno = (Button) dialog.findViewById(R.id.tv_n);
        tvno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting name and ps to null removes the saved login so it is not reused later.
                PrefUtils.setString(c, "name", null);
                PrefUtils.setString(c, "ps", null);
                // The login screen is started before this activity and the home activity are
                // finished, so the task is never left without a screen.
                startActivity(new Intent(c, LoginActivity.class));
                dialog.dismiss();
                finish();
                // Relies on the static reference held by HomeActivity being set.
                HomeActivity.mActivity.finish();
            }
        });
        dialog.show();
    }


    private void initView() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Converts 280 by 150 dp to pixels for the current density; at density 2.0 that is 560 by
        // 300 px.
        params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, c.getResources().getDisplayMetrics());
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, c.getResources().getDisplayMetrics());
        window.setAttributes(params);
    }

    //版本更新
    class updateTask extends AsyncTask<String, Integer, String> {
        /**
         * Stays 0 if opening the connection throws, which takes the null branch below.
         */
        public int responseCode;
        public String re = null;

        @Override
        protected void onPreExecute() {
        }

        // call webservice to get data
        protected String doInBackground(String... params) {
            try {
                String path = "http://updates.example:8007/AppUpdateInfoService.asmx";
                URL url = null;
                url = new URL(path);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Only the connect timeout is set; getResponseCode is used solely to confirm that
                // the service answers before the web method is called.
                conn.setConnectTimeout(7 * 1000); // 设置请求的超时时间,超过这个时间不连接就抛出异常
                responseCode = conn.getResponseCode();

            } catch (IOException e) {
                e.printStackTrace();
            }
            // The web method is called only after the probe returns HTTP 200.
            if (responseCode == 200) {
                String WSDL_URI = "http://updates.example:8007/AppUpdateInfoService.asmx";//wsdl 的uri
                String namespace = "http://203.0.113.10:8820/";//namespace
                String methodName = "GetAppUpdateInfo";//要调用的方法名称
                JSONObject getAppUpdateInfo = WebServiceRequesterupdate.callWebService(WSDL_URI, methodName, namespace);
                Object result = null;
                try {
                    // A response without a "result" key throws JSONException, leaving result null.
                    result = getAppUpdateInfo.get("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Turns the JSON value into the string dataapl parses, or null when nothing was
                // found.
                re = result == null ? null : result.toString();
            } else {
                re = null;
            }
            return re;
        }

        // 在主线程中执行
        //可以操作UI
        protected void onPostExecute(String result) {
            // Reads the re field, which holds the same value doInBackground returned; null means
            // the check failed and nothing is shown.
            if (re != null) {
                dataapl(re);
            }
        }

    }

}
