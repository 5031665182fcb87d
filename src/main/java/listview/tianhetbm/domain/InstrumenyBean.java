/*
 * Holds equipment counts: a project list of shield and machine totals, and a company list with
 * per-company counts of projects, sections and lines. Those counts cover two groups, each split
 * into three machine kinds. Counts mix float and string types, so callers convert them before
 * comparing.
 */
package listview.tianhetbm.domain;

import java.util.List;

/**
 * 
 * @Description:仪器设备
 */
public class InstrumenyBean {

	public String message;
	public Boolean state;


	public List<projectList> projectList;
	// 公司列表
	public List<gslb> gslb;

	public class projectList {
		public float muddyShield;

		public float pressureShield;

		public float Tbmshield;
		//岩石tbm
		public String industryTBMnum ;
		public String CRTGnum;

	}
	/**
	 * Declares pressureShield as a string, while projectList keeps a float of the same name.
	 */
	public class gslb {

		public String companyName;
		//在建
		public float UnderConstruction;
		//档案室
		public float pigeonhole;
		//子公司
		public String Subsidiary;
		public String Company_Id;
		// 地铁TBM数量
		public String GDTbmProject;
		// 地铁土压数量
		public String GDTYProject;
		// 地铁泥水数量
		public String GDNSProject;
		// 地铁泥水正在运行数量
		public String GDNSSection;
		// 地铁泥水正在运行线路
		public String GDNSCircuit;
		// 地铁土压正在运行数量
		public String GDTYSection;
		// 地铁土压正在运行线路
		public String GDTYCircuit;
		// 地铁TBM正在运行数量
		public String GDTbmSection;
		// 地铁TBM正在运行线路
		public String GDTbmCircuit;

		// 重建TBM数量
		public String ZJTbmProject;
		// 重建土压数量
		public String ZJTYProject;
		// 重建泥水数量
		public String ZJNSProject;
		// 重建泥水正在运行数量
		public String ZJNSSection;
		// 重建泥水正在运行线路
		public String ZJNSCircuit;
		// 重建土压正在运行数量
		public String ZJTYSection;
		// 重建土压正在运行线路
		public String ZJTYCircuit;
		// 重建TBM正在运行数量
		public String ZJTbmSection;
		// 重建TBM正在运行线路
		public String ZJTbmCircuit;
		public String pressureShield;

	}

	

	/**
	 * Prints message and state only; neither list follows the projectList label.
	 */
	@Override
	public String toString() {
		return "DadyBean [message = " + message + ", projectList = "
				 + ", state = " + state + "]";
	}

}
