/*
 * Holds a consumables-use response: a state and message plus rows giving each material's name,
 * unit, consumption, ratio and ring number.
 */
package listview.tianhetbm.domain;

/**
 * 耗材消耗
 */
public class MaterialsConsumeBean {
    public String state;
    public String message;
    public java.util.List<List> list;
    /**
     * The nested class is named List, so this file must write java.util.List in full, as the list
     * field does.
     */
    public static class List{
        public String Id;
        public String Line_Id;
        public String MaterialName;
        public String Unit;
        public String MaterialConsumption;
        public String Ratio;
        public String RingNum;


    }

}
