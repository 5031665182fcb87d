/*
 * Shows a fading splash screen and registers the device for push messages. It then checks for a
 * newer app version before sending the user to the login or home screen. When the 800 ms fade
 * ends, stored credentials are read and initapk starts updateTask if a network was active when the
 * activity was created. The task calls the update web service and hands its "result" string to
 * dataapl, which either offers the update dialog or calls commeHome. Accepting the update
 * downloads the APK to external storage, checks that its package name and signatures match the
 * installed app, and launches the system installer. commeHome reads name and ps, which are
 * assigned only in the animation-end callback, so routing depends on that callback having run
 * first.
 */
package listview.tianhetbm.Activity;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import listview.tianhetbm.R;
import listview.tianhetbm.domain.updateBean;
import listview.tianhetbm.domain.userInfo;
import listview.tianhetbm.utils.NotificationService;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequesterupdate;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {
    /**
     * Connectivity service, and the active network captured once in onCreate; initapk tests this
     * snapshot rather than querying the network again.
     */
    private ConnectivityManager cm;
    private NetworkInfo allNetworkInfo;
    /**
     * Update description set by dataapl from the server's updateMessage and shown in the update
     * dialog.
     */
    private String mDes;
    private String mVersionName;
    private String s;
    /**
     * Download address set by dataapl; downloadApk goes straight home when it is still null.
     */
    private String updateurl;

    /**
     * Root layout that the fade-in animation runs on.
     */
    private LinearLayout rlRoot0;
    /**
     * Application context, used for toasts and for the package name in the settings intent.
     */
    private Context c;
    //检测权限的requestCode
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    //检测外部存储权限
    private String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    //上次的用户名，密码
    private String name;
    /**
     * Both values are read from preferences at the end of the fade; commeHome treats both empty as
     * "not logged in".
     */
    private String ps;
    TextView vd;

    /**
     * JPush registration ID, saved to preferences only when non-empty.
     */
    private String registrationID;

    /**
     * Builds the splash view, starts the fade, registers for push and refreshes the launcher
     * badge; update checking and navigation happen later, in the animation listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws when the feature
        // is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //取消标题
        setContentView(R.layout.activity_splash);
        newStar();
        c = getApplicationContext();
        cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取互联网对象
        allNetworkInfo = cm.getActiveNetworkInfo();
        rlRoot0 = (LinearLayout) findViewById(R.id.rl_root00);

        // 渐变展示启动屏
        AlphaAnimation animAlpha = new AlphaAnimation(0.0f, 1.0f);
        // After these 800 ms, onAnimationEnd triggers the update check.
        animAlpha.setDuration(800);
        // 保持动画完成后的最后一帧画面
        animAlpha.setFillAfter(true);
        // false lets each child animation keep its own interpolator instead of sharing the set's.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(animAlpha);
        rlRoot0.startAnimation(set);
        //初始化通知管理类
        NotificationService.getInstance(this);

        // The listener is attached after startAnimation but still inside onCreate, before any
        // frame is drawn, so onAnimationEnd is still delivered.
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Credentials are loaded here, just before initapk, because every path out of the
                // splash ends in commeHome, which compares them with "".
                name = PrefUtils.getString(getApplicationContext(), "name", "");
                ps = PrefUtils.getString(getApplicationContext(), "ps", "");
                initapk();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Enables the vendor push channels and sets the app id and key that one of those channels
        // uses.
        XGPushConfig.enableOtherPush(getApplicationContext(), true);//开启第三方推送消息
        XGPushConfig.setMiPushAppId(getApplicationContext(), "YOUR_MIPUSH_APP_ID");//设置小米AppId
        XGPushConfig.setMiPushAppKey(getApplicationContext(), "YOUR_MIPUSH_APP_KEY");//设置小米AppKey
        XGPushConfig.setHuaweiDebug(true); // 设置华为是否使用调试版，true表示调试版，false表示正式版

        // Registration completes asynchronously; on success a non-empty device token is saved
        // under "myToken" for later use, and failures are only logged.
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + data);
                if (data != null && ((String) data).length() > 0) {
                    PrefUtils.setString(getApplicationContext(), "myToken", (String) data);
                }
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });


        //获取极光注册的RegistrationID
        registrationID = JPushInterface.getRegistrationID(getApplicationContext());
        // The ID can be empty before JPush has finished registering; skipping the write keeps any
        // ID saved earlier.
        if (registrationID != null && registrationID.length() > 0) {
            PrefUtils.setString(getApplicationContext(), "MyregistrationID", registrationID);
        }

        NotificationService.getInstance(this);
        // The launcher icon badge is set to the unread count that the notification service reports
        // for key "1".
        int sumNum = NotificationService.getInstance(this).getALLCountByUnRead("1");
        ShortcutBadger.applyCount(this, sumNum);
    }

    /**
     * Runs the update check when a network was available at creation; otherwise it shows a toast
     * and goes straight to login or home.
     */
    private void initapk() {
        updateTask Task = new updateTask();
        // 判断是否有网络连接
        if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
            // 判断版本号
            Task.execute();
        } else {
            ToastUtils.showToast(getApplicationContext(), "当前无网络");
            commeHome();
        }
    }

    /**
     * Parses the update JSON and compares the server's versionCode with the installed one. For
     * example, server 12 against installed 11 shows the update dialog, and 11 against 11 goes
     * home.
     */
    private void dataapl(String re1) {
        Log.d("re", re1 + "2");
        Gson gson = new Gson();
        updateBean updateBean = gson.fromJson(re1, updateBean.class);
        updateurl = updateBean.url;
        Log.d("dd", updateurl + "2");
        //版本号属性
        int versionCode = updateBean.versionCode;
        //软件信息描述类
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            //获取包名来自动获取对应的packageinfo
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //自己本身的版本号
        int versionCode1 = packageInfo.versionCode;
        mDes = updateBean.updateMessage;
        if (versionCode > versionCode1) {
            // Storage permission is requested before the dialog appears, so the user can grant it
            // before tapping the update button; both prompts are shown together.
            accessrightverification();
            showUpdateDialog();
        } else {
            // 进入应用程序主界面
            commeHome();
        }

    }

    /**
     * Copies the installed version code and name into the versioncode and versionname fields; if
     * the lookup fails they keep their previous values (0 and null at first).
     */
    public void getEclipseVersionInfo() {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            versioncode = packageInfo.versionCode;
            versionname = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    //显示升级对话框
    protected void showUpdateDialog() {
        // Custom layout dialog with three exits: "no" and cancel go home, and "yes" downloads or
        // opens the permission settings.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialogupdate, null);
        builder1.setView(view);
        // Declared final so the click listeners can dismiss the dialog.
        final AlertDialog dialogs = builder1.create();
        TextView tvno = (TextView) view.findViewById(R.id.update_no);
        TextView tvyes = (TextView) view.findViewById(R.id.update_yes);
        TextView ms = (TextView) view.findViewById(R.id.message);
        ms.setText(mDes);
        //不进行升级
        tvno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs.dismiss();
                commeHome();
            }
        });
        //进行升级
        tvyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs.dismiss();
                // Permission is checked again here because the earlier request in
                // accessrightverification may have been denied.
                int permission = ActivityCompat.checkSelfPermission(SplashActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE");
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // 没有写文件的权限，引导用户到应用设置页开启权限
                    ToastUtils.showToast(c, "请开起读取手机储存权限");
                    // Opens this app's details page in system settings; on return,
                    // onActivityResult routes home without retrying the download.
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.fromParts("package", c.getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 0);
                } else {
                    downloadApk();
                }

            }
        });
        //取消升级
        dialogs.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                commeHome();
            }
        });
        dialogs.show();
    }

    /**
     * Every request code, including the return from the settings page, ends the splash, so the
     * update is not retried after permission is granted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        commeHome();
    }

    /**
     * Needs mounted external storage and a non-null updateurl, otherwise it goes home at once. The
     * file is saved to a fixed name in the storage root, so each download overwrites the previous
     * one.
     */
    protected void downloadApk() {
        //判断是否挂载了SD卡
        String storageState = Environment.getExternalStorageState();
        if (!storageState.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showToast(this, "未检测到sdcard");
            commeHome();
            return;
        }
        if (updateurl == null) {
            commeHome();
            return;
        }

        //保存文件的位置
        String target = Environment.getExternalStorageDirectory().getAbsolutePath() + "/app-release.apk";
        //下载进度条
        final ProgressDialog dialog = new ProgressDialog(this);
        //水平进度条
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 自定义进度条
        ClipDrawable clipDrawable = new ClipDrawable(
                new ColorDrawable(Color.GREEN), Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
        // A green ClipDrawable clipped from the left makes the bar fill horizontally as the
        // progress level rises.
        dialog.setProgressDrawable(clipDrawable);
        dialog.setTitle("正在下载,请稍候...");
        //禁止dialog后退取消效果
        dialog.setCancelable(false);
        // Not cancelable, so the dialog closes only from the onSuccess or onFailure callbacks.
        dialog.show();

        //xutils工具类下载apk
        HttpUtils utils = new HttpUtils();
        utils.download(updateurl, target, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                System.out.println("下载成功");
                // A completed transfer is installed only if matchesInstalledPackage accepts the
                // file; otherwise it is handled like a failed download.
                dialog.dismiss();
                //上一步下载apk安装，必须是成功之后才能安装
                if (!matchesInstalledPackage(target)) {
                    ToastUtils.showToast(SplashActivity.this, "下载失败!");
                    commeHome();
                    return;
                }
                installApp(getApplicationContext(), target);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // The multiplication comes first, in long arithmetic: current 5242880 of total
                // 10485760 gives 524288000 / 10485760 = 50, whereas current / total first would
                // truncate to 0.
                int percent = (int) (100 * current / total);
                System.out.println("当前进度:" + percent);
                dialog.setProgress(percent);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                // The xUtils exception code and message are logged before the user is sent home.
                int exceptionCode = e.getExceptionCode();
                Log.e("s3", exceptionCode + "");
                ToastUtils.showToast(SplashActivity.this, "下载失败!");
                Log.e("s1", e + "");
                dialog.dismiss();
                commeHome();

            }
        });
    }

    /**
     * Accepts the downloaded archive only if it names this app's package and carries a non-empty
     * signature array equal, element by element, to the installed package's signatures. A file
     * from another package, or one signed with a different key, returns false.
     */
    private boolean matchesInstalledPackage(String apkPath) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // An unsigned archive yields a null or empty array and is rejected here, before the
            // arrays are compared.
            return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void installApp(Context context, String fileName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File mFile = new File(fileName);
            //进行7.0版本的适配
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(context, "listview.tianhetbm.fileprovider", mFile);
                // NEW_TASK is required because callers may pass an application context, which
                // cannot start an activity without it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(mFile), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.getMessage();
            e.printStackTrace();
        }
    }

    /**
     * Shows the system prompt for both storage permissions only when write permission is missing;
     * the answer is only seen later, by the check in the "yes" listener.
     */
    private void accessrightverification() {
        int permission = ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写文件的权限，去申请读写文件的权限，系统会弹出权限许可对话框
            ActivityCompat.requestPermissions(SplashActivity.this, PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Inner task that fetches update information off the UI thread and, when it finishes, calls
     * dataapl or commeHome on the activity.
     */
    class updateTask extends AsyncTask<String, Integer, String> {

        /**
         * Holds the result string; onPostExecute reads this field, which always equals the value
         * returned from doInBackground.
         */
        public String re = null;
        public int responseCode;

        // 后台线程任务执行之前执行(UI线程)
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            // 后台线程执行
            URL url_1 = null;
            HttpURLConnection conn = null;
            String WSDL_URI = null;
            JSONObject getAppUpdateInfo;
            try {
                // A plain connection with a 7000 ms connect timeout probes the service first; if
                // it throws, responseCode stays 0 and the task reports null.
                url_1 = new URL("http://service.example:8007/AppUpdateInfoService.asmx");
                conn = (HttpURLConnection) url_1.openConnection();
                //设置超时时间
                conn.setConnectTimeout(7000);
                responseCode = conn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Only an HTTP 200 probe leads to the actual web service call.
            if (responseCode == 200) {
                WSDL_URI = "http://service.example:8007/AppUpdateInfoService.asmx";
                String namespace = "http://203.0.113.10:8820/";
                //调用web service
                getAppUpdateInfo = WebServiceRequesterupdate.callWebService(WSDL_URI, "GetAppUpdateInfo", namespace);

                Object result = null;
                // A response without "result" throws JSONException, leaving result null so that re
                // becomes null.
                try {
                    result = getAppUpdateInfo.get("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                re = result == null ? null : result.toString();
            } else {
                re = null;
            }

            return re;
        }


        // 更新进行UI操作,这个方法运行在UI线程
        @Override
        protected void onPostExecute(String result) {
            // A null result, whether from a failed probe or a missing field, skips the version
            // check and goes home.
            if (re == null) {
                commeHome();
            } else
                dataapl(re);
        }
    }

    /**
     * With both name and ps empty it opens LoginActivity, otherwise HomeActivity. For example,
     * name "" and ps "" go to login, while name "a" and ps "" go to home. finish() removes the
     * splash from the back stack.
     */
    private void commeHome() {
        if (name.equals("") && ps.equals("")) {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        } else {
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        }
        finish();
    }

    /**
     * Copies the userinfo fields of a login response into preferences under matching keys.
     * JSONObject.get throws JSONException when "userinfo" is absent, and that exception reaches
     * the caller.
     */
    private void initview(String re1) throws JSONException {
        JSONObject jsonresultone = new JSONObject(re1);
        Object obj = jsonresultone.get("userinfo");
        if (obj != null) {
            Gson gson = new Gson();
            userInfo userInfo = gson.fromJson(re1, userInfo.class);
            String userName = userInfo.userinfo.userName;
            PrefUtils.setString(getApplicationContext(), "userName", userName);
            String empNumber = userInfo.userinfo.empNumber;
            PrefUtils.setString(getApplicationContext(), "empNumber", empNumber);
            String empName = userInfo.userinfo.empName;
            PrefUtils.setString(getApplicationContext(), "empName", empName);
            String cempSex = userInfo.userinfo.empSex;
            PrefUtils.setString(getApplicationContext(), "empSex", cempSex);
            String userRegEmail = userInfo.userinfo.userRegEmail;
            PrefUtils.setString(getApplicationContext(), "userRegEmail", userRegEmail);
            String userRegDateTime = userInfo.userinfo.userRegDateTime;
            PrefUtils.setString(getApplicationContext(), "userRegDateTime", userRegDateTime);
            String userValidStatus = userInfo.userinfo.userValidStatus;
            PrefUtils.setString(getApplicationContext(), "userValidStatus", userValidStatus);
            String userExpDate = userInfo.userinfo.userExpDate;
            PrefUtils.setString(getApplicationContext(), "userExpDate", userExpDate);
            String haveZS = userInfo.userinfo.HaveZS;
            PrefUtils.setString(getApplicationContext(), "HaveZS", haveZS);
        }


    }

    /**
     * Returns the installed versionName, or "" if the package lookup fails.
     */
    private String getVersionname() {
        String versionname = "";
        PackageManager pm = getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            versionname = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionname;
    }
    /**
     * Filled by getEclipseVersionInfo.
     */
    int versioncode;
    String versionname;
    /**
     * 使状态栏透明
     */
    private void newStar() {
        // The navigation bar is also made translucent, so layout content can draw under both
        // system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
}
