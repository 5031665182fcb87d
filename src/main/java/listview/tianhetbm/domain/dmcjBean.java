/*
 * Holds a list of points, each known only by its Point_Code string.
 */
package listview.tianhetbm.domain;

import java.util.ArrayList;

public class dmcjBean {
    public ArrayList<Cjd> cjd;

    public class Cjd {
        public String Point_Code;

    }
}
