/*
 * Holds a monitoring response for one point over a time range, with rows of readings: elevations,
 * variations and threshold values, mostly as strings. Rows count as equal when their MonTime
 * matches, so sets and duplicate checks merge readings taken at the same time.
 */
package listview.tianhetbm.domain;

import java.util.List;

public class ChenJiangBean {

	public String state;
	public String message;
	public String stime;
	public String etime;
	public String pointName;
	public String total;

	public List<Rows> rows;

	public static class Rows {
		public String DataRel_Id;
		public String MonData_Id;
		public String PointGroup_Id;
		public Object PointGroup;
		public String Accuracy;
		public Object Remark;
		public String MonTime;
		public String Var_Current;
		public String Elev_Init;
		public String Elev_Last;
		public String Elev_Current;
		public String Var_Total;
		public String Var_Ratio;
		public String Point_Code;
		public String AlarmStatus;
		public Object AlarmColor;
		public Object Last_MonTime;
		public Object AlarmName;
		public String Tsd_Warn;
		public String Tsd_Ctrl;
		public Object Tsd_Alarm;
		public String Tsd_Design;
		public String Tsd_Warn_Max;
		public String Tsd_Design_Group;
		public String Tsd_Warn_Group;
		public String Tsd_Ctrl_Group;

		@Override
		public String toString() {
			// Shows only the ratio, total and time fields.
			return "Rows{" +
					"Var_Ratio='" + Var_Ratio + '\'' +
					", Var_Total='" + Var_Total + '\'' +
					", MonTime='" + MonTime + '\'' +
					'}';
		}

		@Override
		public boolean equals(Object obj) {
			// Expects a Rows argument with MonTime set. Any other type makes the cast throw
			// ClassCastException, and a null argument or null MonTime throws NullPointerException.
			Rows other=(Rows)obj;

			return   this.MonTime.equals(other.MonTime) ;
		}

		@Override
		public int hashCode() {
			// Hashes only MonTime to match equals, so equal rows fall into the same bucket;
			// MonTime must be non-null.
			return this.MonTime.hashCode();
		}
	}
}
