/*
 * Holds a list of point rows. Each row gives the point's project, section and line, its ring
 * number and kilometres, three coordinate pairs (map, picture, earth), entry details, threshold
 * values, parent and group ids, and two flags. Counts and thresholds, total included, arrive as
 * strings.
 */
package listview.tianhetbm.domain;

import java.util.List;

public class ChenJiangDataBean {

	public String state;
	public String message;
	public String total;

	public List<Rows> rows;

	public static class Rows {
		public String Pro_Id;
		public String Pro_Name;
		public String Section_Name;
		public String Section_Id;
		public String Line_Name;
		public String Line_Id;
		public Object PointType_Id;
		public String RingNo;
		public String Kilometres;
		public String Map_X;
		public String Map_Y;
		public String Pic_X;
		public String Pic_Y;
		public String Earth_X;
		public String Earth_Y;
		public String Point_Code;
		public String Remark;
		public String EnterTime;
		public String EnterPerson;
		public String Status;
		public String Tsd_Warn;
		public String Tsd_Ctrl;
		public String Tsd_Alarm;
		public String Tsd_Design;
		public String Tsd_Warn_Max;
		public String Tsd_Ctrl_Max;
		public String Tsd_Design_Max;
		public String Parent_Id;
		public boolean IsTsdPoint;
		public boolean DeleteFlag;
		/**
		 * Typed Object, so these nested lists stay untyped and callers must check their runtime
		 * type.
		 */
		public Object PointDocList;
		public Object PointResList;
		public String PointGroup_Id;
		public String PointType;
		public String PointGroupCoordList;
		public String PointAlarms;
	}
}
