/*
 * Holds a warning list response with a count and rows. Each row ties a point on a project line to
 * its alarm level, current variation value and response details, plus the companies and names
 * involved.
 */
package listview.tianhetbm.domain;

import java.util.List;

public class ChenJiangYuJingBean {
	
	public String message;
	public String state;
	public int total;
	
	public List<Rows> rows;
	public static class Rows{
		public String PushId ;
		public String ProId;
		public String TbmCode;
		public String LineId;
		public String PointCode;
		public String AlarmLevel;
		public String resCuoshi;
		public String Warning_StartTime;
		public String resTime;
		public String resPerson;
		public String Tbm_UserCompanyName;
		public String Tbm_ManagerCompanyName;
		/**
		 * The only numeric reading in the row; the other fields are strings.
		 */
		public double VarCurrent;
        public String PorName;
        public String SecName;
        public String LineName;
        public String isHan;
        public String TA_Id;
        public String isShow;
	}

}
