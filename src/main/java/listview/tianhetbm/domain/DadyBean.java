/*
 * Holds a daily construction record as a tree: projects contain lines. Each line carries its
 * mileage range, tunnel length, machine ids, ring progress counts and a list of machine data
 * name-value pairs. Line is an inner class of DadyBean, not of ProjectList, so both nested types
 * need a DadyBean instance. The toString methods chain downward, so printing the bean prints its
 * projects and their lines, though not every field.
 */
package listview.tianhetbm.domain;

import java.util.ArrayList;

/**
 * @Description:每日建设记录
 */
public class DadyBean {

    public String message;
    public Boolean state;

    public ArrayList<ProjectList> projectList;

    public class ProjectList {

        public String proId;
        public String proName;
        public String planCompleteDate;
        public String status;
        public String startDate;
        public String proManager;

        //标段
        public String BidSection;

        public ArrayList<Line> line;

        @Override
        public String toString() {
            // Includes the line list, so each Line prints through Line.toString; BidSection is
            // left out.
            return "ProjectList [planCompleteDate = " + planCompleteDate
                    + ", status = " + status + ", proName = " + proName
                    + ", line = " + line + ", proId = " + proId
                    + ", proManager = " + proManager + ", startDate = "
                    + startDate + "]";
        }


    }


    public class Line {

        public String lineId;
        public String lineName;
        public String startMileage;
        public String endMileage;
        public String tunnelLength;
        public String orientedId;
        public String proId;

        //标段
        public String SectionName;

        //线路编码
        public String Tbm_Code;
        public String tbmId;
        public String DayRingNum;//日进尺(环)
        public String MonthRingNum;//月累计进尺(环)
        public String RingCount; //已掘进
        public String StartRingNum;//开始环号
        public String RingNo;//完成环号

        public String TBMType;//tbm类型


        public String UI_Num;


        public ArrayList<machineData> MachineData;

        /**
         * A lowercase type name; the MachineData field above holds these entries, each an id, a
         * value and a name, all strings.
         */
        public class machineData {

            public String DataId;
            public String DataValue;
            public String DataName;
        }

        @Override
        public String toString() {
            // Leaves out the section, machine and ring fields and MachineData.
            return "Line [endMileage = " + endMileage + ", orientedId = "
                    + orientedId + ", tunnelLength = " + tunnelLength
                    + ", proId = " + proId + ", lineId = " + lineId
                    + ", lineName = " + lineName + ", startMileage = "
                    + startMileage + "]";
        }


    }


    @Override
    public String toString() {
        // Prints projectList, which expands through ProjectList.toString; a null list prints as
        // null.
        return "DadyBean [message = " + message + ", projectList = "
                + projectList + ", state = " + state + "]";
    }

}
