/*
 * Holds one page of machine info: project, line, orientation and machine ids and names, ring and
 * tunnel values, a record time, and a list of Data name-value pairs. PageInfo and Data are inner
 * classes, so each needs a JsBean instance. toString chains from JsBean to PageInfo and then to
 * each Data entry.
 */
package listview.tianhetbm.domain;

import java.util.ArrayList;

public class JsBean {

	public String message;
	public String state;

	public PageInfo pageInfo;

	@Override
	public String toString() {
		return "JsBean [pageInfo = " + pageInfo + ", message = " + message
				+ ", state = " + state + "]";
	}

	public class PageInfo {

		public String insId;
		public String equipmentCode;
		/**
		 * Holds Data entries, defined below as a sibling inner class rather than inside PageInfo.
		 */
		public ArrayList<Data> data;
		public String orientedName;
		public String orientedId;
		public String proName;
		public String proId;
		public String insName;
		public String lineId;
		public String lineName;
		// 线路编码
		public String tbmName;
		public String tBM_Id;
		// 环号
		public String Start_RingNum;
		//进尺
		public String Ring_Count;
		//隧道里程
		public String tunnelLength;
		//记录时间
		public String realTime;

		@Override
		public String toString() {
			// Leaves out the ring, tunnel and time fields.
			return "PageInfo [insId = " + insId + ", equipmentCode = "
					+ equipmentCode + ", orientedName = " + orientedName
					+ ", orientedId = " + orientedId + ", proName = " + proName
					+ ", proId = " + proId + ", data = " + data
					+ ", insName = " + insName + ", lineId = " + lineId
					+ ", tBM_Id = " + tBM_Id + ", lineName = " + lineName
					+ ", tbmName = " + tbmName + "]";
		}

	}

	public class Data {

		public String DataId;
		public String DataValue;
		public String DataName;

		@Override
		public String toString() {
			return "Data [dataValue = " + DataValue + ", dataName = "
					+ DataName + ", dataId = " + DataId + "]";
		}

	}

}
