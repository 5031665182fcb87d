/*
 * Holds one machine's live view: pageInfo names project, line, machine and equipment and carries a
 * list of Data readings plus daily, monthly and cumulative ring counts, tunnel length and status
 * strings, alongside state and message. Calling toString on the bean walks the tree, since string
 * concatenation invokes PageInfo.toString, which prints data through each Data.toString.
 */
package listview.tianhetbm.domain;

import java.util.ArrayList;

public class jqBean {

    public PageInfo pageInfo;
    public String message;
    public String state;

    @Override
    public String toString() {
        return "JsBean [pageInfo = "+pageInfo+", message = "+message+", state = "+state+"]";
    }

    public class PageInfo {

        public String insId;
        public String equipmentCode;
        public String orientedName;
        public String orientedId;
        public String proName;
        public String proId;
        public String insName;
        public String lineId;
        public String tbmName;
        public String TBM_Id;
        public ArrayList<Data> data;

        @Override
        public String toString() {
            return "PageInfo [insId = "+insId+", equipmentCode = "+equipmentCode+", orientedName = "+orientedName+", orientedId = "+orientedId+", proName = "+proName+", proId = "+proId+", data = "+data+", insName = "+insName+", lineId = "+lineId+", tBM_Id = "+TBM_Id+", lineName = "+tbmName+"]";
        }

        /**
         * These counts and statuses are Strings, so arithmetic needs parsing first, and
         * PageInfo.toString leaves them out.
         */
        public String realTime;
        public String DayRingNum;//日完成环数
        public String tunnelLength;
        public String WorkStatus;//机器状态
        public String Ring_Count;//累计环数
        public String CommunicationStatus;//通讯状态
        public String MonthRingNum;
        public String Start_RingNum;//开始环数
    }

    public class Data {

        public String DataValue;
        public String DataName;
        public String DataId;

        @Override
        public String toString() {
            return "Data [dataValue = "+DataValue+", dataName = "+DataName+", dataId = "+DataId+"]";
        }
    }
}
