/*
 * Holds four integer alarm counts, for attitude, thrust, torque and subsidence risk, with state
 * and message; an unset count reads 0.
 */
package listview.tianhetbm.domain;

import java.io.Serializable;

/**
 * 预警汇总的JavaBean
 */

public class YuJinHuiZhiBean implements Serializable {

    public String state;
    public String message;
    public int attitudeAlarmCount;
    public int thrustAlarmCount;
    public int torqueAlarmCount;
    public int subsidenceRiskCount;
}
