/*
 * Holds a response with a message, a success flag and a list of machine records. Each record
 * carries company, project, line, section and machine ids and names, status codes paired with
 * display text, and contact people.
 */
package listview.tianhetbm.domain;

import java.util.List;

public class CallBean {
	public String message;
	public boolean state;
	public List<Data> data;

	public static class Data {
		public String CompanyId;
		public String CompanyName;
		public String ProId;
		public String ProName;
		public String LineId;
		public String LineName;
		public String SectionId;
		public String SectionName;
		public String TbmId;
		public String TbmCode;
		public String TbmName;
		/**
		 * Numeric online state; IsOnlineName carries its text form.
		 */
		public int IsOnline;
		public String IsOnlineName;
		public int TunnelState;
		public String TunnelStateName;
		public String Remark;
		public String ProjectManager;
		public String ProjectManagerPhone;
		public String DutyPerson;
		public String DutyPersonPhone;
	}
	
}
