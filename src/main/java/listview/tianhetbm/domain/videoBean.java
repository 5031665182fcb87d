/*
 * Holds a device's name, IP, port, user and password with a list of cameras, each a name and
 * channel number, plus state and message.
 */
package listview.tianhetbm.domain;

import java.util.ArrayList;

public class videoBean {

    public EquipInfo equipInfo;
    public String message;
    public String state;

    public class EquipInfo {

        public String insId;
        public String equName;
        public String proName;
        public String equPort;
        public String equUser;
        public String equIp;
        public String equPwd;
        public ArrayList<VideoList> videoList;
    }

    /**
     * VideoList is declared on videoBean, not inside EquipInfo, though only EquipInfo refers to
     * it.
     */
    public class VideoList {

        public String cameraName;
        public String channelNo;

    }
}
