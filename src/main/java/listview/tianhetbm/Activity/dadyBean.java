/*
 * Plain holder of public fields for a project detail reply: a message and a state string, one
 * project record, and that project's lines. Every value, including dates, mileages and ring
 * counts, is kept as a String, so callers must parse any numbers themselves.
 */
package listview.tianhetbm.Activity;

import java.util.ArrayList;

public class dadyBean {

    public String message;
    public String state;
    public proInfo proInfo;

    /**
     * Project record; its line field holds the project's lines as Line objects.
     */
    public class proInfo {
        public String proId;
        public String proName;
        public String proManager;
        public String constructionUnit;
        public String supervisionUnit;
        public String proprietor;
        public String startDate;
        public String planCompleteDate;
        public String address;
        public String status;
        public String description;
        public String ProjectInformation;
        public String startRingNum;
        public String ringWidth;//环宽

        public ArrayList<Line> line;
    }

    /**
     * One line of the project, with its guidance, instrument, mileage, tunnel and machine details.
     */
    public class Line {
        public String lineId;
        public String lineName;
        public String orientedId;
        public String orientedName;
        public String orientedType;
        public String orientedVender;
        public String instrumentNumber;
        public String instrumentType;
        public String instrumentVender;
        public String startRingNum;
        public String contactInformation;
        public String maintainInfomation;
        public String manager;
        public String status;
        public String remark;//备注

        public String equipmentCode;//设备编码
        public String abnormalDesc;//异常说明
        public String proId;
        public String startMileage;//里程
        public String endMileage;
        public String tunnelLength;//线路长；

        public String SectionName;
        public String Tbm_Name;
        public String Tbm_Code;
        public String ProjectInformation;
        public String totalRing;

        @Override
        public String toString() {
            // Prints only the id, name, mileage, length and oriented id fields, for logging or
            // debugging.
            return "Line [endMileage = " + endMileage + ", orientedId = " + orientedId + ", tunnelLength = " + tunnelLength + ", proId = " + proId + ", lineId = " + lineId + ", lineName = " + lineName + ", startMileage = " + startMileage + "]";
        }
    }
}
