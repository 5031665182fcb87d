/*
 * Reports whether the device has a usable active network through ConnectivityManager, which is
 * looked up once from the first context passed and then cached in a static field.
 */
package listview.tianhetbm.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	
	private static ConnectivityManager CM;
    private static NetworkInfo networkInfo;
	
	private static ConnectivityManager getConnectivityManager(Context context){
        if(CM == null){
        	CM = (ConnectivityManager) context
        			.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return CM;
    }
	
	private static NetworkInfo getinfo(Context context){
        // Also keeps the latest result in a static field.
        networkInfo = getActiveNetworkInfo(context);
        return networkInfo;
    }
	
    //判断网络是否可用
    public static boolean isAvailable(Context context) {
        NetworkInfo info = getinfo(context);
        // 判断网络连接是否存在并可以使用
        if (info == null || !info.isAvailable()) {
            return false;
        }
        return true;
    }
 
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivity = getConnectivityManager(context);
        return connectivity.getActiveNetworkInfo();
    }

}
