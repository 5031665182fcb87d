/*
 * Formats a millisecond timestamp given as text, and finds the largest or smallest entry of an int
 * array.
 */
package listview.tianhetbm.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    /**
     * 毫秒时间戳转成日期文本,format为空时用"yyyy-MM-dd HH:mm:ss";时间戳为空或"null"时返回""
     */
    public static String timeStamp2DateFormmter(String seconds, String format) {
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The text must be a whole number of milliseconds; "1.5" or "abc" throws
        // NumberFormatException, and the time is shown in the device's default zone.
        return sdf.format(new Date(Long.valueOf(seconds)));
    }

    public static int getMax(int[] arr) {
        // An empty array throws ArrayIndexOutOfBoundsException here; for {3, -1, 7} the scan
        // returns 7, and getMin returns -1.
        int max = arr[0];
        for (int i = 1; i < arr.length; i++) {
            if (arr[i] > max) {
                max = arr[i];
            }
        }
        return max;
    }

    public static int getMin(int[] arr) {
        int min = arr[0];
        for (int i = 1; i < arr.length; i++) {
            if (arr[i] < min) {
                min = arr[i];
            }
        }
        return min;
    }
}
