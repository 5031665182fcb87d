/*
 * Stores a string through PrefUtils.setString, so passing null removes the key.
 */
package listview.tianhetbm.utils;

import android.content.Context;

public class CacheUtils {

    /**
     * 记录首页当前选中的是告警("1")还是展示("2")
     */
    public static void setBzZs(Context context, String key, String value) {
        PrefUtils.setString(context, key, value);
    }
}
