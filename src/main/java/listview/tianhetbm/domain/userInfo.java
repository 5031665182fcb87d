/*
 * Wraps one user record in the userinfo field; state and message sit inside that record, not on
 * the outer class.
 */
package listview.tianhetbm.domain;

public class userInfo {

    public userinfo userinfo;

    /**
     * This inner class differs from the outer userInfo only in letter case, which Java treats as
     * distinct names.
     */
    public class userinfo {

        public String userRegEmail;
        public String userExpDate;
        public String empName;
        public String empNumber;
        public String empSex;
        public String userValidStatus;
        public String userType;
        public String HaveZS;
        public String userName;
        public String userRemark;
        public String userRegDateTime;
        public String message;
        public String state;
    }
}
