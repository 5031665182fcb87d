/*
 * Holds detail records, each with alert level, bid section, create, finish and update times, use,
 * read and push flags, line, project, section and machine names and two time spans, all as
 * Strings.
 */
package listview.tianhetbm.domain;

import java.util.ArrayList;

public class ThCircuitDetailBean {

    public String message;
    public String state;
    public ArrayList<DetailList> DetailList;
    /**
     * Non-static inner class, so each DetailList needs an enclosing ThCircuitDetailBean instance.
     */
    public class DetailList {

        public String AlertLevel;
        public String BidSection;
        public String CreateTime;
        public String FinishTime;
        public String Id;
        public String IsPush;
        public String IsRead;
        public String IsUse;
        public String Line_Name;
        public String Line_id;
        public String Pro_Name;
        public String Section_Name;
        public String State;
        public String Tbm_Code;
        public String Tbm_Name;
        public String TimeSpan;
        public String UpdateTime;
        public String sTimeSpan;

    }
}
