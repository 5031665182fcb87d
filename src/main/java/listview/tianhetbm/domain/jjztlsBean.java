/*
 * Holds a pageInfo block with insName, project and line plus a list of Data entries, each a name,
 * id and value as Strings, alongside state and message.
 */
package listview.tianhetbm.domain;

import java.util.ArrayList;

public class jjztlsBean {

    public PageInfo pageInfo;
    public String message;
    public String state;

    public class PageInfo {

        public String insName;
        public String proId;
        public String proName;
        public String lineName;
        public String lineId;
        public ArrayList<Data> data;


    }

    /**
     * Data is an inner class of jjztlsBean itself, not of PageInfo, so creating one needs a
     * jjztlsBean instance.
     */
    public class Data {

        public String DataValue;
        public String DataName;
        public String DataId;

        /**
         * Puts value, name and id on one line.
         */
        @Override
        public String toString() {
            return "Data [dataValue = "+DataValue+", dataName = "+DataName+", dataId = "+DataId+"]";
        }



    }

}
