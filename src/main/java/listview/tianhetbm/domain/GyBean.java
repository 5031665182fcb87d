/*
 * Holds a list of machine warning records. Each record mixes project, section, line and machine
 * ids with per-category alarm values and counts, the warning level and state, handling details,
 * and a nested history. Each history entry records a pushed message with its type, level, count,
 * state, timestamps and handling fields, and carries the same two display flags as its parent
 * record. The nested class List shadows java.util.List in this file, so every real list type is
 * written with its full name. Many fields are typed Object, so their runtime shape depends on the
 * parsed data.
 */
package listview.tianhetbm.domain;

public class GyBean {
	public String message;
	public String state;
	
	public java.util.List<List> list;
	
	/**
	 * Fields are in no grouped order. The category value and count pairs match those in
	 * CircuitListBean, with ResponseRight and the history list added.
	 */
	public static class List {
		
		public int ApplicationState;
		public Object HanlderPerson;
		public String Pro_Name;
		public Object AlarmEndTime;
		public Object PretreatmentTime;
		public int WaringLogId;
		public String Tbm_Code;
		public int FX_Id;
		public String WaringInfo;
		public String ConstructionUnitId;
		public String Section_Id;
		public Object PretreatmentFilePath;
		public int Tuili_Count;
		public Object DibiaoChenjiang;
		public String Requisition_Id;
		public int Zitai_Count;
		public String Section_Name;
		public String TbmTypeName;
		public String Tbm_Id;
		public String ConstructionUnitName;
		public String Region_Id;
		public int Duanxian_AllCount;
		public Object Tingji;
		public int Duanxian_Count;
		public int DaopanNiuju_Count;
		public Object PretreatmentContent;
		public Object Tuili;
		public String AlarmStartTime;
		public int Tingji_AllCount;
		public int DibiaoChenjiang_Count;
		public String Pro_Id;
		public int Fengxianyuan_Count;
		public int Tingji_Count;
		public Object Fengxianyuan;
		public int ResponseRight;
		public String Remark;
		public String Line_Name;
		public String TbmTypeId;
		public Object ManagerUnitId;
		public String Tbm_Name;
		public Object Tingji_TimeLength;
		public Object Duanxian;
		public String Region_Name;
		public int WaringLevel;
		public Object Fengxianyuan_Factor;
		public String Line_id;
		public String Doc_FilePath;
		public Object DaopanNiuju;
		public Object ManagerUnitName;
		public int BusinessType;
		public Object Tingji_StartTime;
		public Object Duanxian_TimeLength;
		public Object BusinessTypeName;
		public Object Duanxian_StartTime;
		public Object DibiaoChenjiang_VarCurrent;
		public Object Zitai;
		public Object Zitai_NotchDeviationValue;
		public Object Zitai_NotchHDeviationValue;
		public Object Zitai_TailDeviationValue;
		public Object Zitai_TailHDeviationValue;
		public Object listCR;
		public Object listDuanXian;
		public Object listDuanXianAll;
		public Object listFengxian;
		public Object listSubsidenceRisk;
		public Object listThrust;
		public Object listTingji;
		public Object listTingjiAll;
		public Object listTorque;
		public Object listZhouxian;
	
	
	
		public java.util.List<HistoryWarningInfo> HistoryWarningInfo;
		
		public boolean IsShowApproval;
		
		public boolean IsShowSubmission;
	
		
		
		
		/**
		 * Ids are ints here, while the parent record keeps Pro_Id, Section_Id and Line_id as
		 * strings.
		 */
		public static class HistoryWarningInfo {
			
			
			public String UpdateTime;
			public int ID;
			public String PretreatmentTime;
			public int Pro_Id;
			public int PushCount;
			public String HanlderPerson;
			public int Section_Id;
			public Object Section_Name;
			public int WarningState;
			public String MsgContent;
			public int Line_Id;
			/**
			 * AutoLevelTime is untyped, while AutoLevelTimeStr holds a string form.
			 */
			public Object AutoLevelTime;
			public String AlarmEndTime;
			public String AutoLevelTimeStr;
			public boolean IsShowApproval;
			
			public boolean IsShowSubmission;
		
			public String CreateTime;
			public int ApplicationState;
			public String PretreatmentContent;
			public int MsgType;
			public String AlarmStartTime;
			public Object Requisition_Id;
			public Object PretreatmentFilePath;
			public Object Line_Name;
		
		
			public int AlarmLevel;
		
			public int MsgLevel;
		
			public int MsgId;
			
			
		}
		
	}
}
