/*
 * Holds alert rows with a total count. Each row gives project, section, line, machine code,
 * companies, times and a numeric alert type.
 */
package listview.tianhetbm.domain;

import java.util.List;

public class DuanXianBean {

	public String state;
	public String message;
	public int total;

	public List<Rows> rows;
	public static class Rows {
		public String Pro_Name;
		public String Section_Name;
		public String Line_Name;
		/**
		 * A double, so fractional spans are kept.
		 */
		public double TimeSpan;
		public String AlertsTime;
		public int AlertsType;
		public String Tbm_UserCompanyName;
		public String Tbm_ManagerCompanyName;
		public String Warning_StartTime;
		public String Tbm_Code;
	}

}
