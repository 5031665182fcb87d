/*
 * Holds a list of ring records with height and flat readings and a mileage for each ring, plus RB
 * and RE values at response level.
 */
package listview.tianhetbm.domain;

/**
 * @Description:管片轨迹图
 */
public class DuctPieceTrackBean {

    public String message;
    public String state;
    public String RB;
    public String RE;
    public java.util.List<List> list;

    /**
     * The nested class named List shadows java.util.List in this file, which is why the field
     * above uses the full name.
     */
    public static class List {

        public String Id;
        public String Tbm_Id;
        public String Line_Id;
        public String Project_Id;
        public String RingNo;
        public String Read_Height;
        public String MiddleLine_Flat;
        public String MiddleLine_Height;
        public String Read_Flat;
        public String DuctMileage;
        public String InsertTime;
    }
}
