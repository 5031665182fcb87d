/*
 * Holds a total count next to a list of alert rows, each naming the project, section, line,
 * machine, alert timing and the two responsible companies.
 */
package listview.tianhetbm.domain;

import java.util.List;

public class CallBeanTwo {
	
	public String message;
	public boolean state;
	public int total;
	
	public List<Rows> rows;
	
	public static class Rows{
		public int AlertLevel;
		public String AlertsTime;
		public String AlertsType;
		public String Line_Name;
		public String Pro_Name;
		public String Section_Name;
		public String Tbm_Code;
		/**
		 * Integer here, while DuanXianBean keeps TimeSpan as a double.
		 */
		public int TimeSpan;
		public String Warning_StartTime;
		public String Tbm_UserCompanyName;
		public String Tbm_ManagerCompanyName;
		public String Tbm_UserCompany;
		public String Tbm_ManagerCompany;
	}

}
