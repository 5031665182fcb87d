/*
 * Holds a list of survey staff per project, with name, title, work ages, post, phone and ids, plus
 * a Boolean state and a message.
 */
package listview.tianhetbm.domain;

import java.util.ArrayList;

public class surveyorBean {

    public Boolean state;
    public String message;
    public ArrayList<surveyorList> surveyorList;

    public class surveyorList {
        public String proId;
        public String proName;
        public String name;
        public String techTitle;
        public String workAge;
        public String surveyWorkAge;
        public String postInfo;
        public String phone;
        public String seId;

    }
}
