/*
 * Holds chart data: a dgzt block with named x-axis points and series carrying average, minimum and
 * maximum value lists, plus state and message.
 */
package listview.tianhetbm.domain;

import java.util.ArrayList;

public class dgztaiinfoBean {

    public dgzt dgzt;
    public String state;
    public String message;
    /**
     * Declares no fields, so tbmParams holds no data.
     */
    public class tbmParams {
    }
    public class dgzt{
        public ArrayList<Series> Series;
        public tbmParams tbmParams;
        public ArrayList<xAxis> xAxis;
    }
    public class Series{

        public String Name;
        /**
         * Raw ArrayList, so elements come out as Object and need a cast.
         */
        public ArrayList AvgValue;
        public ArrayList MinValue;
        public ArrayList MaxValue;

    }
    public class xAxis {

        public String Name;

    }


}
