/*
 * Holds UI configuration rows, each tying a machine id and title to an int sort key, enabled flag
 * and number.
 */
package listview.tianhetbm.domain;

import java.util.List;

public class uiBean {

    public String state;
    public String message;
    public List<UIConfigList> UIConfigList;
    public static class UIConfigList {

        public String Tbm_Id;
        public String UC_Title;
        public int SortKey;
        public int Enabled;
        public int UI_Num;

    }
}
