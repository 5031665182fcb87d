/*
 * Holds the base addresses of the mobile web service and the app-update service.
 */
package listview.tianhetbm.Globalconstants;

//全部接口URL
public class GlobalConstants {
    //服务端网络请求URL
    public static final String URL = "http://tbm.example:8015/WebServices/MoblieService.asmx";
    public static final String UPDATEAPP = "http://tbm.example:8007/AppUpdateInfoService.asmx";
}
