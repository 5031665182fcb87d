/*
 * Holds an app name, integer version code, update message and url.
 */
package listview.tianhetbm.domain;

public class updateBean {
    public String appName;
    public int versionCode;
    public String updateMessage;
    public String url;
}
