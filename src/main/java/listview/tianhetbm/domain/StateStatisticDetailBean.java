/*
 * Holds status detail rows, each combining line, machine, section, project and company with
 * managers, duty contacts and a remark. The tunnelling and online states each appear twice, as an
 * int code and its display name, so a reader can use either.
 */
package listview.tianhetbm.domain;

import java.util.ArrayList;

public class StateStatisticDetailBean {

    public String state;
    public String message;
    public ArrayList<Data> data;
    public static class Data {

        public String LineId;
        public String LineName;
        public String TbmId;
        public String TbmCode;
        public String TbmName;
        public String SectionId;
        public String SectionName;
        public String ProId;
        public String ProName;
        public String Remark;
        public String CompanyId;
        public String CompanyName;
        public String ProjectManager;
        public String ProjectManagerPhone;
        public String DutyPerson;
        public String DutyPersonPhone;
        public int TunnelState;
        public String TunnelStateName;
        public int IsOnline;
        public String IsOnlineName;

    }
}
