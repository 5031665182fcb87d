/*
 * Holds per-company status counts: each entry gives company id, name and subsidiary with integer
 * counts named segment, connect, disconnect, tunnel and stop, which read 0 when unset.
 */
package listview.tianhetbm.domain;

import java.util.List;

public class StateStatisBean {

    public String state;
    public String message;
    public List<Data> data;
    public static class Data {
        public String CompanyId;
        public String CompanyName;
        public String Subsidiary;
        public int SegmentCount;
        public int ConnectCount;
        public int DisConnectCount;
        public int TunnelCount;
        public int StopCount;

    }
}
