/*
 * Wraps android.util.Log so that every level writes only while one static flag is on; the flag
 * starts on, and setLogOption changes it for all later calls in the process.
 */
package listview.tianhetbm.utils;

import android.util.Log;

/**
 * 日志的打印
 */
public class DebugLog {
	
    /**
     * 是否为调试模式(只有在调试模式才打印log),默认为打印为true,不打印位false
     */
    private static boolean DEBUG = true;
    /**
     * 对控制是否打印log调试状态进行设置
     * @param isPrintLog true 打印log调试信息,反之则为false不打印log调试信息
     */
    public static void setLogOption(boolean isPrintLog){
    	DEBUG = isPrintLog ;
    }
    private DebugLog() {
	};
    /**
     * 诊断粒度日志打印
     *
     */
    public static void debug(String tag, String desc) {
        // All five methods check the same flag, so turning it off silences them at once.
        if (DEBUG) {
            Log.d(tag, desc);
        }
    }
    /**
     * 详细粒度日志打印
     *
     */
    public static void verbose(String tag, String desc) {
        if (DEBUG) {
            Log.v(tag, desc);
        }
    }

    /**
     * 警告粒度日志信息打印
     *
     */
    public static void warn(String tag, String desc) {
        if (DEBUG) {
            Log.w(tag, desc);
        }
    }

    /**
     * 信息粒度日志打印
     *
     */
    public static void info(String tag, String desc) {
        if (DEBUG) {
            Log.i(tag, desc);
        }
    }

    /**
     * 错误粒度日志打印
     *
     */
    public static void error(String tag, String desc) {
        if (DEBUG) {
            Log.e(tag, desc);
        }
    }
}
