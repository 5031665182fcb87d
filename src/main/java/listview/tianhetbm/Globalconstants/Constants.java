/*
 * Shared constants: a web-service namespace and WSDL address, preference file names and keys for
 * app data, user, credentials, auto-login and sync data, and paging values.
 */
package listview.tianhetbm.Globalconstants;

public class Constants {
    public static final String NAMESPACE = "http://203.0.113.11:8031/";//命名空间
    /** 首选项 key app*/
    public static final String PREFERENCE_APP_KEY = "YDWB_APP";
    /** 首选项  同步时间*/
    public static final String PREFERENCE_SHARED_TIME = "tongbushijian";
    /** 首选项 user */
    public static final String PREFERENCE_USER_KEY = "YDWB_USER";
    /** 首选项 USERNAME */
    public static final String PREFERENCE_SHARED_USER = "shareduser";
    /** 首选项 PWD */
    public static final String PREFERENCE_SHARED_PWD = "sharedpwd";
    /** 首选项 是否自动登陆 */
    public static final String PREFERENCE_SHARED_AUTO = "isAuto";
    /** 首选项 同步数据*/
    public static final String PREFERENCE_TONGBU_KEY = "YDWB_TONGBU_DATA";
    /**
     * Unlike GlobalConstants.URL, this address ends in "?wsdl", the standard query that returns
     * the service description.
     */
    public static final String WEB_SERVER_URL = "http://203.0.113.10:8031/MoblieService.asmx?wsdl";
    public static final int PAGE_COUNT = 20;
    /**
     * The five page constants are zero-based indices running from 0 to 4.
     */
    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    public static final int PAGE_THREE = 2;
    public static final int PAGE_FOUR = 3;
    public static final int PAGE_FIVE = 4;
}
