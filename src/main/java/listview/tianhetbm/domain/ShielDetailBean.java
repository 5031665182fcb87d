/*
 * Holds call records for machines, each with grade, machine name, start and end time and the
 * values tbmCallN and tbmCallD, plus a Boolean state, a message and a combined project, section
 * and line name.
 */
package listview.tianhetbm.domain;

import java.util.List;

public class ShielDetailBean {

    public String message;
    public Boolean state;
    public List<ShielDetail> ShielDetail;
    public String ProSecLineName;

    /**
     * Non-static inner class: each instance needs an enclosing ShielDetailBean.
     */
    public class ShielDetail {

        public String tbmCallGrade;
        public String tbmCallN;
        public String tbmCallstarttime;
        public String tbmCallD;
        public String tbmName;
        public String tbmCallendtime;

    }

    /**
     * Text covers message and state only.
     */
    @Override
    public String toString() {
        return "DadyBean [message = "+message+", projectList = "+", state = "+state+"]";
    }



}
