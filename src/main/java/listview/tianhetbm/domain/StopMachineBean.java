/*
 * Holds a list of stop records: each DList row names the project, line, section, machine, bid
 * section and companies and carries alert level, create, finish and update times, the IsUse,
 * IsRead and IsPush flags and two time spans. Every field, flags and times included, is a String,
 * so comparison or arithmetic needs parsing first.
 */
package listview.tianhetbm.domain;

import java.util.List;

public class StopMachineBean {

    public String message;
    public String state;
    public List<DList> list;

    public static class DList {

        public String Pro_Name;
        public String Line_id;
        public String Line_Name;
        public String Tbm_Code;
        public String Section_Name;
        public String CompanyName;
        public String AlertLevel;
        public String CreateTime;
        public String FinishTime;
        public String IsUse;
        public String IsRead;
        public String IsPush;
        public String Tbm_ManagerCompanyName;
        public String Tbm_UserCompanyName;
        public String Tbm_Name;
        public String TimeSpan;
        public String BidSection;
        public String UpdateTime;
        public String Id;
        public String sTimeSpan;
        public String Warning_StartTime;
        public String State;
    }
}
