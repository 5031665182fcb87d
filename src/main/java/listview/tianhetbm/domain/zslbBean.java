/*
 * Holds a list of project entries with ids, names, order id, status and manager, plus a Boolean
 * state and a message.
 */
package listview.tianhetbm.domain;

import java.util.List;

public class zslbBean {

    public String message;
    public Boolean state;
    public List<projectList> projectList;
    /**
     * Non-static inner class: each entry needs an enclosing zslbBean.
     */
    public class projectList {
        public String Dp_Id;
        public String proId;
        public String proName;
        public String orderId;
        public String status;
        public String DpName;
        public String proManager;

    }

    /**
     * Text covers message and state only.
     */
    @Override
    public String toString() {
        return "DadyBean [message = "+message+", projectList = "+", state = "+state+"]";
    }



}
