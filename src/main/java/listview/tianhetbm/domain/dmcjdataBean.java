/*
 * Holds dmcj entries, each with raw lists for totals, x-axis values and ratios whose elements need
 * casting.
 */
package listview.tianhetbm.domain;

import java.util.ArrayList;

public class dmcjdataBean {

    public ArrayList<dmcj> dmcj;

    public class dmcj {

        public ArrayList VarTotal;
        public ArrayList XAxis;
        public ArrayList VarRatio;

    }
}
