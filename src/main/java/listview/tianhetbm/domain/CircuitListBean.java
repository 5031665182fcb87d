/*
 * Holds a list of line records that join project, section and line ids with per-category alarm
 * fields. Each category appears as an untyped value plus an int count, and some also have an
 * all-time count, start time and duration. Machine, unit, region and type ids and names follow,
 * then the warning state, its handling times and files, and two boolean flags. Most category
 * values are typed Object, so callers must check their runtime type before use.
 */
package listview.tianhetbm.domain;

import java.util.List;

public class CircuitListBean {

	public String message;
	public boolean state;

	public List<Data> data;

	public static class Data {
		public String Pro_Id;
		public String Pro_Name;
		public String Section_Id;
		public String Section_Name;
		public String Line_id;
		public String Line_Name;
		/**
		 * Paired with DaopanNiuju_Count; the same value-plus-count pattern holds for each category
		 * below.
		 */
		public Object DaopanNiuju;
		public int DaopanNiuju_Count;
		public Object DibiaoChenjiang;
		public int DibiaoChenjiang_Count;
		public Object DibiaoChenjiang_VarCurrent;
		public Object Duanxian;
		public int Duanxian_Count;
		/**
		 * An all-time count beside Duanxian_Count; Tingji has the same pair.
		 */
		public int Duanxian_AllCount;
		public Object Duanxian_StartTime;
		public Object Duanxian_TimeLength;
		/**
		 * A String, unlike the Object values of the other categories, with its count and factor
		 * beside it.
		 */
		public String Fengxianyuan;
		public int Fengxianyuan_Count;
		public String Fengxianyuan_Factor;
		public Object Tingji;
		public int Tingji_Count;
		public int Tingji_AllCount;
		public Object Tingji_StartTime;
		public Object Tingji_TimeLength;
		public Object Tuili;
		public int Tuili_Count;
		public Object Zitai;
		public int Zitai_Count;
		public Object Zitai_TailHDeviationValue;
		public Object Zitai_NotchHDeviationValue;
		public Object Zitai_TailDeviationValue;
		public Object Zitai_NotchDeviationValue;
		public Object listSubsidenceRisk;
		public Object listCR;
		public Object listThrust;
		public Object listTorque;
		public Object listDuanXian;
		public Object listTingji;
		public Object listZhouxian;
		public Object listDuanXianAll;
		public Object listTingjiAll;
		public Object listFengxian;
		public int FX_Id;
		public String Tbm_Id;
		public String Tbm_Code;
		public String Tbm_Name;
		public String ManagerUnitId;
		public String ManagerUnitName;
		public String ConstructionUnitId;
		public String ConstructionUnitName;
		public String Region_Id;
		public String Region_Name;
		public String TbmTypeId;
		public String TbmTypeName;
		public int ApplicationState;
		// 0:正常 1:预警 2:报警
		public int WaringLevel;
		public int BusinessType;
		public Object BusinessTypeName;
		public Object WaringInfo;
		public Object Requisition_Id;
		public Object PretreatmentTime;
		public int WaringLogId;
		public Object PretreatmentFilePath;
		public Object PretreatmentContent;
		public Object AlarmStartTime;
		public Object AlarmEndTime;
		public Object Doc_FilePath;
		public boolean IsShowSubmission;
		public Object HanlderPerson;
		public boolean IsShowApproval;
		public Object Remark;
	}

}
