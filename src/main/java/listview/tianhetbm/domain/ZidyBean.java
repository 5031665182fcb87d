/*
 * Carries a total, state and message plus rows of alarms, each with name, detail, level, start
 * time, display flag and project, line, section, machine and company fields. Alike in shape to
 * TlBean, but without the handling fields.
 */
package listview.tianhetbm.domain;

import java.util.List;

public class ZidyBean {

    public int total;
    public String message;
    public String state;
    public List<Rows> rows;
    public static class Rows {

        public String Tbm_ManagerCompanyName;
        public String AlarmName;
        public String PushId;
        public String TA_Id;
        public String ProId;
        public String LineId;
        public String SecName;
        public String LineName;
        public String PorName;
        public String TbmCode;
        public String AlarmLevel;
        public String Warning_StartTime;
        public String isShow;
        public String AlarmDetail;
        public String Tbm_UserCompany;
        public String Tbm_UserCompanyName;
        /**
         * Tbm_ManagerCompany is typed Object while Tbm_UserCompany is a String, so it must be
         * type-checked before use.
         */
        public Object Tbm_ManagerCompany;
    }
}
