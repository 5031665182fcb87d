/*
 * Carries a total, state and message plus rows of alarms with project, line, machine code, level,
 * start time, display and handling flags and handling details; its fields match NuJuBean's one for
 * one.
 */
package listview.tianhetbm.domain;

import java.io.Serializable;
import java.util.List;

public class TlBean implements Serializable {

    public int total;
    public String message;
    public String state;
    public List<Rows> rows;
    /**
     * Serializable on Rows lets the outer object, which holds a List of them, go through Java
     * serialization.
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
        public String AlarmLevel;//	1纠偏，2俯仰角，3仰降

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
