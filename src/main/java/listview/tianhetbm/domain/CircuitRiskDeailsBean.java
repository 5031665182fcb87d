/*
 * Holds a list of risk point entries keyed by Line_Id, each with an id, code, risk type, alarm
 * text and state.
 */
package listview.tianhetbm.domain;

import java.util.List;

/**
 * 
 * @Description: 风险点信息
 */
public class CircuitRiskDeailsBean {

	public String message;
	public Boolean state;

	public List<CircuitList> CircuitList;

	public class CircuitList {

		public String FX_Id;
		public String FX_Code;
		public String FX_LC;
		// 风险等级
		public String FX_RiskType;
		// 风险源数量
		public String FX_AlarmLan;
		public String Line_Id;
		public String FX_ALarmState;

	}

	/**
	 * Prints message and state only; the CircuitList contents are not included.
	 */
	@Override
	public String toString() {
		return "DadyBean [message = " + message + ", projectList = "
				+ ", state = " + state + "]";
	}

}
