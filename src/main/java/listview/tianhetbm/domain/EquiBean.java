package listview.tianhetbm.domain;

import java.util.ArrayList;

public class EquiBean {

	public String message;
	public Boolean state;

	/**
	 * Class and field share the name deviceList, so the type is read from context.
	 */
	public ArrayList<deviceList> deviceList;

	public class deviceList {

		public String proName;
		public String lineId;
		public String lineName;
		// 月累计进尺
		public String monthRingNum;
		// 日进尺
		public String dayRingNum;
		// 累计进尺
		public String sumRingNum;
		public String SectionName;
		//环数
		public String ringNum;

	}

}
