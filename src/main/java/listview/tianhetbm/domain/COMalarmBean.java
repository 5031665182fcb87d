/*
 * Describes an alarm list response as a four-level tree: companies hold projects, projects hold
 * per-machine entries, and those hold lower-level line entries. Counts below the company level are
 * strings, while company counts are ints, so callers parse them before doing arithmetic. The
 * nested classes are inner, not static, so each instance belongs to an enclosing object.
 */
package listview.tianhetbm.domain;

import java.util.ArrayList;

/**
 * 
 * @Description: 返回警报列表
 */
public class COMalarmBean {

	public String message;
	public Boolean state;

	/**
	 * The field has the same name as its type, so in type positions the simple name still means
	 * the class.
	 */
	public ArrayList<CompanyalarmList> CompanyalarmList;

	/**
	 * 公司
	 */
	public class CompanyalarmList {

		public String companyId;
		public String companyName;
		
		public String CompanyParentId;
		/**
		 * 公司灰蓝的数值 公司层级
		 */
		public String CompanyLevel;
		/**
		 * 灰蓝 false亮蓝true灰蓝
		 */
		public boolean WhetherGray;
		/**
		 * 警报数
		 */
		public int COMAlertCount;
		/**
		 * 项目数
		 */
		public int COMTbmCount;

		public ArrayList<COMalarmList> COMalarmList;

	}

	/**
	 * 项目
	 * 
	 */
	public class COMalarmList {

		/**
		 * String, unlike the int counts at company level.
		 */
		public String PROAlertCount;
		/**
		 * tbm数量
		 */
		public String PROTbmCount;
		/**
		 * Pro_Name: 路线名
		 */
		public String Pro_Name;
		/**
		 * 标段名
		 */
		public String BidSection;
		public ArrayList<PROalarmList> PROalarmList;

		/**
		 * Per-machine level, holding alarm counts, machine ids and names, and the risk fields of
		 * its line.
		 */
		public class PROalarmList {
			/**
			 * 标识符
			 */
			public String Dp_Id;
			/**
			 * Tbm_Code: 标识符 线路
			 */
			public String Tbm_Code;
			/**
			 * 警报数量
			 */
			public String AlarmSum;
			/**
			 * tbm警报的数量
			 */
			public String tbmAlarmSum;
			/**
			 * TbmId
			 */
			public String tbmId;
			/**
			 * tbm地定名称
			 */
			public String tbmName;
			/**
			 * 有线的下一级集合
			 */
			public ArrayList<SeclinealarmList> SeclinealarmList;
			public String SecLineName;
			public String FX_Factor;
			public String RL_RiskLevel;
			// 警情Id
			public String FX_Code;
			public String Line_Id;
			// 底层警报数
			public String SeclineAlertCount;

			/**
			 * Lowest level; it repeats the id, alarm count and risk fields of its parent entry for
			 * each sub-line.
			 */
			public class SeclinealarmList {
				public String Dp_Id;
				public String AlarmSum;
				public String FX_Code;
				public String RL_RiskLevel;
				public String FX_Factor;
				public String Line_Id;

			}
		}

	}

}
