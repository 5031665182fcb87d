/*
 * Holds shield tail readings: state, message, a total and RE and RB strings, plus rows pairing
 * eight ShieldTail values with ring number, insert time and line, machine and project ids. Every
 * count here, total included, is a String, so callers must parse it before arithmetic.
 */
package listview.tianhetbm.domain;

import java.util.List;

public class ShieldSpaceBean {

    public String state;
    public String message;
    public String RE;
    public String RB;
    public String total;
    public List<Rows> rows;
    public static class Rows {

        public String Id;
        public String Line_Id;
        public String Tbm_Id;
        public String Project_Id;
        public String ShieldTail_1;
        public String ShieldTail_2;
        public String ShieldTail_3;
        public String ShieldTail_4;
        public String ShieldTail_5;
        public String ShieldTail_6;
        public String ShieldTail_7;
        public String ShieldTail_8;
        public String RingNo;
        public String InsertTime;
        /**
         * model is typed Object, so its value must be type-checked before use.
         */
        public Object model;

    }
}
