/*
 * Adds a deletion selection flag to a stored notification; it stays false until setChecked changes
 * it.
 */
package listview.tianhetbm.domain;

import listview.tianhetbm.utils.XGNotification;

/**
 * 推送通知列表的一项,checked是删除时的选中状态
 */
public class XGNotificationBeanTwo extends XGNotification {

    private boolean checked;

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
