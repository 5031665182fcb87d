/*
 * Holds a list of progress rows and an overall Total; every value is a string, so callers parse
 * before doing arithmetic.
 */
package listview.tianhetbm.domain;

import java.util.List;

public class ConstructionProgressBean {

    public String message;
    public String state;

    public List<DList> list;

    public String Total;

    public static class DList {
        public String DayRingNumTime;
        public String RingNum;
        public String SumRingNum;
        public String ClassName;
        public String SumDay;
    }
}
