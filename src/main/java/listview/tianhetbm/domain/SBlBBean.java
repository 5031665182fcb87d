/*
 * Holds per-machine alarm totals, each entry a machine name, id and alarm sum, with a Boolean
 * state and a message.
 */
package listview.tianhetbm.domain;

import java.util.List;

public class SBlBBean {

    public String message;
    public Boolean state;
    public List<alarmList> alarmList;

    /**
     * Non-static inner class, so creating one needs an enclosing SBlBBean instance.
     */
    public class alarmList {
        public int tbmAlarmSum;
        public String tbmName;
        public String  tbmId;

    }

    /**
     * Text covers message and state only.
     */
    @Override
    public String toString() {
        return "DadyBean [message = "+message+", projectList = "+", state = "+state+"]";
    }



}
