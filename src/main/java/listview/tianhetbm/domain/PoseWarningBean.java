/*
 * Carries a total, state and message plus rows of deviation warnings, each joining project, line,
 * section, machine and company identity with warning timing, pretreatment details and four
 * deviation values. Numeric fields are primitives, so one that is never assigned reads as 0 rather
 * than null.
 */
package listview.tianhetbm.domain;

import java.util.List;

public class PoseWarningBean {

    public int total;
    public String message;
    public String state;
    public List<Rows> rows;
    public static class Rows {

        public String PushId;
        public String TA_Id;
        public String Company_Id;
        public String Pro_Id;
        public String Pro_Name;
        public String Line_Id;
        public String Line_Name;
        public String Start_Position;
        /**
         * CurrentRingNo, WarningEndDate and the other fields typed Object have no fixed type here,
         * so a reader must check the runtime type before casting.
         */
        public Object CurrentRingNo;
        public String WarningStartDate;
        public Object WarningEndDate;
        public String AutoTime;
        public double WarningDuration;
        public String Tbm_Code;
        public String Tbm_Name;
        public String Section_Name;
        public String Tbm_UserCompany;
        public String Tbm_UserCompanyName;
        public String Tbm_ManagerCompany;
        public String Tbm_ManagerCompanyName;
        public String TbmTypeName;
        public String PretreatmentTime;
        public String PretreatmentContent;
        public Object PretreatmentFilePath;
        public Object Unit;
        /**
         * The four deviation values are doubles that default to 0.0, so an unset value cannot be
         * told apart from a real zero.
         */
        public double NotchDeviationValue;
        public double TailDeviationValue;
        public double NotchHDeviationValue;
        public double TailHDeviationValue;
        public int RingWidth;
        public Object ManagerUnitName;
        public Object ManagerUnitId;
        public String AlarmLevel;
        public String Region_Id;
        public String Region_Name;
        public String CompanyName;
        public String IsAutoLevel;
        public String HanlderPerson;
        public String Tbm_Id;
        public Object Position;
        public String TBMTypeId;
        public Object Latitude;
        public Object Longitude;
        public String isShow;

    }
}
