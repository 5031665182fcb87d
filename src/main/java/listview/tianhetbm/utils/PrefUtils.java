/*
 * All reads and writes go to the private preferences file config. Writes use apply(), which
 * updates the in-memory copy at once and saves to disk later, so a getString straight after a set
 * already sees the new value.
 */
package listview.tianhetbm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存在同一个SharedPreferences文件里的设置(登录名、密码摘要、用户信息等)
 */
public class PrefUtils {

    private static final String PREF_NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    /**
     * value为null时删除该key,之后getString返回默认值
     */
    public static void setString(Context context, String key, String value) {
        if (value == null) {
            getSp(context).edit().remove(key).apply();
        } else {
            getSp(context).edit().putString(key, value).apply();
        }
    }

    /**
     * Once an int is stored under a key, getString on that key throws ClassCastException.
     */
    public static void setInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }
}
