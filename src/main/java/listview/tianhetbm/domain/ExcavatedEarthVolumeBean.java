/*
 * Holds timed parameter readings, each with a name, value, full name and unit as strings.
 */
package listview.tianhetbm.domain;

public class ExcavatedEarthVolumeBean {
    public String message;
    public String state;

    public java.util.List<List> list;

    /**
     * Named List, so the outer field spells out java.util.List.
     */
    public static class List {

        public String OperTime;
        public String Num;
        public String ParamName;
        public String ParamValue;
        public String FullParamName;
        public String Unit;
    }
}
