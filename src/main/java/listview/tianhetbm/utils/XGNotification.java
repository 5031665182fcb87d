/*
 * Holds the columns of one stored notification row as NotificationService.getScrollData fills
 * them; the table's type column has no field here, and the getters and setters only copy values
 * without checks.
 */
package listview.tianhetbm.utils;

/**
 * 本地保存的一条推送通知(NotificationService的一行)
 */
public class XGNotification {

    /**
     * Local row key from the table's AUTOINCREMENT id, distinct from msg_id.
     */
    private int id;
    /**
     * Message id that updateReceipt and delete match on; MessageReceiptActivity passes it to them
     * as text.
     */
    private long msg_id;
    private String title;
    private String content;
    private String activity;
    private int notificationActionType;
    private String update_time;
    /**
     * true when the stored look column is non-zero, that is after update has marked the row's type
     * read.
     */
    private boolean look;
    /**
     * Text flag: "1" by default, "0" once updateReceipt has run for this msg_id.
     */
    private String isReceipt;
    private String ui_num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }

    public void setNotificationActionType(int notificationActionType) {
        this.notificationActionType = notificationActionType;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public boolean isLook() {
        return look;
    }

    public void setLook(boolean look) {
        this.look = look;
    }

    public String getIsReceipt() {
        return isReceipt;
    }

    public void setIsReceipt(String isReceipt) {
        this.isReceipt = isReceipt;
    }

    public String getUi_num() {
        return ui_num;
    }

    public void setUi_num(String ui_num) {
        this.ui_num = ui_num;
    }
}
