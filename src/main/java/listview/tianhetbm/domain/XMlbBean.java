/*
 * Holds a list of companies, each an id and name, with a Boolean state and a message.
 */
package listview.tianhetbm.domain;

import java.util.List;

public class XMlbBean {

    public String message;
    public Boolean state;
    public List<projectList> projectList;


    /**
     * Non-static inner class, so each entry needs an enclosing XMlbBean.
     */
    public class projectList {
        public String companyId;
        public String companyName;

    }

    /**
     * Text includes only message and state.
     */
    @Override
    public String toString() {
        return "DadyBean [message = "+message+", projectList = "+", state = "+state+"]";
    }



}
