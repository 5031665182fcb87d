/*
 * Runs the login screen: the login button acts only after the agreement checkbox is ticked. It
 * then checks the network, requires both fields to be non-empty, and checks the password's length
 * and character classes. A password that passes is hashed with MD5Encoder and sent by AddressTask;
 * one that fails opens the change-password dialog. AddressTask probes the service, posts the user
 * name, hash and any stored push IDs as JSON, and its onPostExecute parses the reply. The fields
 * name, ps, allNetworkInfo and registrationID carry state from the click handler through login()
 * into the task. Back presses use a two-press exit guarded by isExit and mHandler.
 */
package listview.tianhetbm.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import listview.tianhetbm.R;
import listview.tianhetbm.domain.userInfo;
import listview.tianhetbm.utils.MD5Encoder;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.WebServiceRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登陆页面
 */
public class LoginActivity extends Activity {

	private EditText edname;
	private EditText edpassword;
	private Button Login;
	/**
	 * Trimmed user name, read later by AddressTask on its background thread.
	 */
	private String name;
	CheckBox checkBox;
	
	/**
	 * Holds the plain password during validation; login() replaces it with the MD5 hash, which is
	 * what gets sent and saved under "ps".
	 */
	private String ps;
	/**
	 * Message text from the last server reply.
	 */
	private String s;
	private LinearLayout logining;
	private ConnectivityManager cm;
	/**
	 * Captured at click time and checked again in loginin() before the task starts.
	 */
	private NetworkInfo allNetworkInfo;
	Context mContext;
	TextView tv_xieyi,tv_yinsi;
	/**
	 * Push registration ID read in onCreate; it can be empty, so AddressTask falls back to the
	 * stored copy.
	 */
	private String registrationID;
	int count = 0;

	String SDCARD_ROOT_PATH = Environment.getExternalStorageDirectory() + "/";
	/**
	 * Folder on external storage where putLogToSD appends log.txt.
	 */
	String LOG_PATH = SDCARD_ROOT_PATH + "Log/";
	public static final String PW_PATTERN = "^(?![A-Za-z0-9]+$)(?![a-z0-9\\W]+$)(?![A-Za-z\\W]+$)(?![A-Z0-9\\W]+$)[a-zA-Z0-9\\W]{8,}$";
	private static final String sz = "0123456789";
	private static final String zmd = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final String zmx = "abcdefghijklmnopqrstuvwxyz";
	/**
	 * Receives the message posted 2000 ms after the first back press and clears isExit, so a later
	 * press only warns again.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		newStar();
		mContext = this;
		logining = (LinearLayout) findViewById(R.id.logining_view);
		edname = (EditText) findViewById(R.id.ed_name);
		edpassword = (EditText) findViewById(R.id.ed_password);
		tv_xieyi=(TextView) findViewById(R.id.tv_xieyi);
		tv_xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tv_xieyi.getPaint().setAntiAlias(true);//抗锯齿
		// Both links open echareActivity, differing only in the "biaoone" extra: "1" here and "2"
		// for tv_yinsi.
		tv_xieyi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,echareActivity.class);
				intent.putExtra("biaoone", "1");
				startActivity(intent);
			}
		});
		tv_yinsi=(TextView) findViewById(R.id.tv_yinsi);
		tv_yinsi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tv_yinsi.getPaint().setAntiAlias(true);//抗锯齿
		tv_yinsi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,echareActivity.class);
				intent.putExtra("biaoone", "2");
				startActivity(intent);
			}
		});
		checkBox = (CheckBox)findViewById(R.id.checkBox);
		// Mirrors the checkbox into isdl; the login click only shows a toast while it is false.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isdl = isChecked;
			}
		});
		Login = (Button) findViewById(R.id.but_login);
		Login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isdl){
				Context c = getApplicationContext();
				cm = (ConnectivityManager) c
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				allNetworkInfo = cm.getActiveNetworkInfo();
				// getActiveNetworkInfo returns null when no network is connected, hence the null
				// check.
				if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
					
					try{
					name = edname.getText().toString().trim();
						ps = edpassword.getText()
								.toString().trim();

						if(TextUtils.isEmpty(name) || TextUtils.isEmpty(ps) ){
							ToastUtils.showToast(getApplicationContext(), "用户名或者密码不能为空");
						}else {
							// Builds one class code per character with pd. For example,
							// "Abcdefg1!" gives "244444418", which contains 1, 2, 4 and 8 and has
							// length 9, so it passes. "abcdefgh1" lacks 2 and 8 and opens the
							// change-password dialog.
							String str = "";
							for (int i = 0; i < ps.length(); i++) {
								str += pd(ps.charAt(i));
							}
							// 密码至少8位，且须包含数字、大写字母、小写字母和其他字符
							if ( ps.length()>=8 && str.contains("1") && str.contains("2")
									&& str.contains("4") && str.contains("8")) {
								login();
							}else{
								dialogdismiss();
							}
						}
							
					}catch(Exception e){
						e.printStackTrace();
					}
					
				}else{
					ToastUtils.showToast(getApplicationContext(), "当前无网络无法登陆");
				}
			}else{
				ToastUtils.showToast(getApplicationContext(), "请阅读协议及隐私政策");
			}
			}
		});
		// The ID is cached only when non-empty, so an empty later read does not overwrite a good
		// stored value.
		registrationID = JPushInterface.getRegistrationID(getApplicationContext());
        if (registrationID != null && registrationID.length() > 0){
            PrefUtils.setString(getApplicationContext(), "MyregistrationID", registrationID);
        }
		Log.e("0000000000", registrationID);//打印RegistrationID
	
	}
	  /**
	   * Classifies a character by its code: 48–57 gives 1, 65–90 gives 2, 97–122 gives 4, and
	   * everything else gives 8. For example, 'Z' (90) gives 2, and a space or any non-ASCII
	   * letter gives 8.
	   */
	  private int pd(Character chStr) {  
		  int pass = 0;
			int er = Integer.valueOf(chStr);// 数字 0-127 数字48-57 大写字符65-90；小写字符97-122
			if (er >= 48 && er <= 57) {
				pass = 1;
			} else if (er >= 65 && er <= 90) {
				pass = 2;
			} else if (er >= 97 && er <= 122) {
				pass = 4;
			} else {
				pass = 8;
			}
	        return pass;  
	    }  
	//从assets 文件夹加载  
	 public String initAssets(String filePath) {  
	     String content = null;  
	     try {  
	         //打开输入流读取文件中内容  
	         InputStream inputStream = getAssets().open(filePath);  
	         content = getString(inputStream);  
	  
	     } catch (IOException e) {  
	         e.printStackTrace();  
	     }  
	  
	     return content;  
	 }  
	/**
	 * Reads line by line and appends "\n" after each line, so every line ending becomes "\n" and a
	 * trailing one is always added. On a read error, the text read so far is returned.
	 */
	public  static  String getString(InputStream inputStream){
		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(inputStream,"UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader reader = new BufferedReader(inputStreamReader);
		StringBuffer sb = new StringBuffer("");
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	/**
	 * Two-button dialog: yes opens ModifyPasswordActivity and closes, no just closes. It is shown
	 * for a locally rejected password and when the server message asks for a password change.
	 */
	private void dialogdismiss() {
		final Dialog dialog1;
	    dialog1 = new Dialog(this,R.style.appdialog);
	    dialog1.setContentView(R.layout.login_dialogdis);
	    Button tvyes = (Button) dialog1.findViewById(R.id.tv_y);
        Button tvno = (Button) dialog1.findViewById(R.id.tv_n);
	    tvno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});
	    tvyes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),ModifyPasswordActivity.class));
				dialog1.dismiss();
			}
		});
	    dialog1.show();
	}

	/**
	 * Re-reads both fields and stores the hash in ps before the task reads it; exceptions
	 * propagate to the click handler's catch.
	 */
	private void login() throws Exception  {
		name = edname.getText().toString().trim();
		ps = MD5Encoder.encode(edpassword.getText().toString().trim());
		loginin();
	}

	/**
	 * Creates a new task on every call because an AsyncTask instance can be executed only once.
	 */
	private void loginin() {
		AddressTask Task = new AddressTask();
		if (allNetworkInfo != null && allNetworkInfo.isAvailable()) {
			Task.execute();
		} else {
			ToastUtils.showToast(getApplicationContext(), "当前无网络无法登陆");
		}
	}

	/**
	 * Returns true only when "userinfo" is present and not the text "null". The whole reply is
	 * then parsed with Gson and nine user fields are stored in PrefUtils. A missing key throws
	 * JSONException, which onPostExecute catches.
	 */
	private boolean initview(String re) throws JSONException {
		JSONObject json = new JSONObject(re);
		Object muserInfo = json.get("userinfo");
		if(muserInfo.toString() != "null"){
		Gson gson = new Gson();
		userInfo userInfo = gson.fromJson(re, userInfo.class);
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
		String HaveZS = userInfo.userinfo.HaveZS;
		PrefUtils.setString(getApplicationContext(), "HaveZS", HaveZS);
		return true;
		}else
			ToastUtils.showToast(getApplicationContext(), "用户已锁定，请联系管理员解锁！");
		return false;
	}

	/**
	 * The reply text is kept in the field re, and onPostExecute reads that field rather than its
	 * parameter.
	 */
	class AddressTask extends AsyncTask<String, Integer, String> {
		public String re = null;
		public int responseCode;

		@Override
		protected void onPreExecute() {
			// The progress view shown here is hidden on every path through onPostExecute.
			logining.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			
		    // Reachability probe with a 7000 ms connect timeout. On IOException, responseCode
		    // stays 0, the request is skipped and re stays null.
		    try {
		    	URL url = new URL("http://service.example:8015/WebServices/MoblieService.asmx");
		        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		        conn.setConnectTimeout(7000);
		        responseCode = conn.getResponseCode();   
		    } catch (IOException e) {
		        e.printStackTrace();
		    }
			if (responseCode == 200) {
				HashMap<String,String> map = new HashMap<String,String>();
				map.put("userName", name);
				map.put("userPassword", ps);
				// JGRegId comes from the current ID, else from the stored one; XGRegId comes from
				// "myToken". Each key is omitted when no non-empty value exists.
				if(registrationID != null && registrationID.length() > 0){
					map.put("JGRegId", registrationID);
				}else if(PrefUtils.getString(getApplicationContext(), "MyregistrationID", "")!=null &&
						PrefUtils.getString(getApplicationContext(), "MyregistrationID", "").length() > 0){
					map.put("JGRegId", PrefUtils.getString(getApplicationContext(), "MyregistrationID", ""));
				}
				if(PrefUtils.getString(getApplicationContext(), "myToken", "") !=null &&
						PrefUtils.getString(getApplicationContext(), "myToken", "").length() > 0){
					map.put("XGRegId", PrefUtils.getString(getApplicationContext(), "myToken", ""));
				}
				JSONObject jo = new JSONObject(map);
				// 写入日志时不包含密码
				JSONObject logJo = new JSONObject(map);
				logJo.remove("userPassword");
				putLogToSD(logJo.toString());
				JSONObject object = WebServiceRequester.callWebService(
						"http://service.example:8015/WebServices/MoblieService.asmx",
						"login", jo.toString(),
						"http://203.0.113.10:8181/");
				// A reply without "result" leaves re null, which onPostExecute reports as no
				// server response.
				try {
					Object result = object.get("result");
					Log.d("ws1111111", result.toString());
					re = result.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return re;
		}

		@Override
		protected void onPostExecute(String result) {
			if (re == null) {
				ToastUtils.showToast(getApplicationContext(), "服务器无响应，请检查你的网络");
				logining.setVisibility(View.GONE);
				return;
			} else {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(re);
					Object message = jsonObject.get("message");
					s = message.toString();
					Object state = jsonObject.get("state");
					// A "false" state shows the server message and, when it asks for a password
					// change, the change-password dialog as well.
					if ("false".equals(state)) {
						if(s.contains("请修改密码")){
							dialogdismiss();
							}
						ToastUtils.showToast(getApplicationContext(),
								s);
						logining.setVisibility(View.GONE);
						return;
					} else if (initview(re)) {
					
					
					// On success, the name and hashed password are saved and the screen finishes,
					// so Back from HomeActivity does not return here.
					ToastUtils.showToast(getApplicationContext(),
							"登陆成功");
					PrefUtils.setString(getApplicationContext(), "name", name);
					PrefUtils.setString(getApplicationContext(), "ps", ps);
					startActivity(new Intent(getApplicationContext(),
							HomeActivity.class));
					finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				logining.setVisibility(View.GONE);
			}
			logining.setVisibility(View.GONE);
		}

	}
	private void newStar() {
		// 透明状态栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// 透明导航栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	}
	/**
	 * Starts false, so the agreement checkbox must be ticked before any login attempt.
	 */
	boolean isdl=false;
	/**
	 * Static, so it is shared by every instance of this activity.
	 */
	private static  boolean isExit = false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed to exit() instead of the default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	/**
	 * The first press sets isExit and warns; a second press within 2000 ms, before mHandler resets
	 * the flag, finishes the activity.
	 */
	private void exit() {
		if (!isExit) {

			isExit = true;
			ToastUtils.showToast(getApplicationContext(), "再按一次退出程序");
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {

			finish();
		}
	}
	/**
	 * Appends the text plus CRLF to log.txt, only when external storage is mounted. The folder is
	 * created if absent, append mode keeps earlier entries, and I/O errors are only printed.
	 */
	public void putLogToSD(String text) {
		Log.e("我来了", "0000");
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			try {
				File pathFile = new File(LOG_PATH);
				Log.e("我来了", LOG_PATH);
				if (!pathFile.exists()) {
					pathFile.mkdirs();
				}
				File tempFile = new File(LOG_PATH + "log.txt");
				if (tempFile == null || tempFile.exists()) {
					tempFile.createNewFile();
				}
				BufferedWriter out = new BufferedWriter(new FileWriter(LOG_PATH + "log.txt", true));
				out.write(text);
				out.write("\r\n");
				out.close();
				} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	}
