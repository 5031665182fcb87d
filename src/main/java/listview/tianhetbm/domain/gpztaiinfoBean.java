/*
 * Holds chart data shaped like dgztaiinfoBean, except each series carries one raw SrcValue list
 * instead of average, minimum and maximum lists.
 */
package listview.tianhetbm.domain;

import java.util.ArrayList;

public class gpztaiinfoBean {

    public gpzt gpzt;
    public String state;
    public String message;

    /**
     * Empty class, so tbmParams carries no data.
     */
    public class tbmParams {
    }

    public class gpzt {
        public ArrayList<Series> Series;
        public tbmParams tbmParams;
        public ArrayList<xAxis> xAxis;
    }

    public class Series {

        public String Name;
        public ArrayList SrcValue;

    }

    public class xAxis {

        public String Name;

    }
}
