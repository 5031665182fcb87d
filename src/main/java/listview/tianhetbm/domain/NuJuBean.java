/*
 * Carries a total count, state and message plus rows that each describe one alarm: project, line,
 * machine code, level, start time, display flag and handling details such as time, measure and
 * person.
 */
package listview.tianhetbm.domain;

import java.io.Serializable;
import java.util.List;

public class NuJuBean implements Serializable {

    public int total;
    public String message;
    public String state;
    public List<Rows> rows;
    /**
     * Rows also implements Serializable, since Java serialization of the outer object needs every
     * element held in rows to be serializable.
     */
    public static class Rows implements Serializable {

        public String PushId;
        public String TA_Id;
        public String ProId;
        public String LineId;
        public String Tbm_ManagerCompanyName;
        public String SecName;
        public String LineName;
        public String PorName;
        public String TbmCode;
        public String AlarmLevel;
        public String Warning_StartTime;
        public String isShow;
        public String isHan;
        public String resTime;
        public String resCuoshi;
        public String resPerson;
        public String Tbm_UserCompanyName;
        public String TagValue;
    }
}
