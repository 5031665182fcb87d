/*
 * Holds per-ring times for excavating, working, stopping and assembly as floats, keyed by an
 * integer ring number.
 */
package listview.tianhetbm.domain;

import java.util.ArrayList;

public class jjxlBean {

    public ArrayList<Jjxl> jjxl;
    public class Jjxl{

        public int RingNum;
        public float ExcavateTime;
        public float WorkingTime;
        public float StopTime;
        public float AssemblyTime;

    }
}
