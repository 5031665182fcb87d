/*
 * Holds a single risk source record, even though its field is named CircuitList. The record
 * carries position, start and end values, factor and grade, alarm texts, the owning project,
 * section, line and company ids, the current mileage and coordinates, all as strings.
 */
package listview.tianhetbm.domain;

/**
 * 
 * @Description:风险源信息
 */
public class CircuitRiskListBean {

	public String message;
	public Boolean state;

	/**
	 * A single object, not a list, unlike the field of the same name in CircuitRiskDeailsBean.
	 */
	public CircuitList CircuitList;

	public class CircuitList {

		public String FX_Id;
		public String FX_Code;
		public String FX_Position;
		public String FX_LC;
		public String FX_Scheme;
		public String FX_LCEnd;
		public String FX_LiCheng;
		public String FX_BG;
		public String FX_BGEnd;
		public String FX_Length;
		// 风险类别
		public String FX_Factor;
		// 风险等级
		public String FX_Grade;
		public String FX_Num;
		public String FX_Events;
		public String FX_BiaoGao;
		// 解除风险所需措施
		public String FX_AlarmDisappearLan;
		public String FX_AlarmLiCheng;
		public String FX_AlarmLan;
		public String FX_RiskType;
		// 风险等级
		public String RL_RiskLevel;
		/**
		 * 项目ID
		 */
		public String Pro_Id;
		/**
		 * 标段ID
		 */
		public String Section_Id;
		/**
		 * 线路ID
		 */
		public String Line_Id;
		
		/**
		 * 企业ID
		 */
		public String CompanyId;
		
		/**
		 * 当前里程
		 */
		public String Current_Mileage;
		/**
		 * 纬度
		 */
		public String Latitude;
		/**
		 * 经度
		 */
		public String Longitude;
	}

}
