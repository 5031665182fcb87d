/*
 * Holds a company list in which each entry has an id, a name, a parent id, an order, a level and a
 * gray flag, with child entries kept as an untyped list.
 */
package listview.tianhetbm.domain;

import java.util.List;

/**
 * 
 * @Description:公司列表
 */
public class CompanyListForeBean {

	public String message;
	public Boolean state;

	public List<Data> data;

	public static class Data {
		public String Company_Id;
		public String Company_Name;
		public Object Short_Name;
		public int Parent_Id;
		public int Order_Id;
		public Object Parent_Name;
		// 0第一级 1第二级
		public int Company_Level;
		public boolean WhetherGray;
		public List<?> ProCompanyChilds;
		 /**
		  * The count arrives as a string.
		  */
		 public String sumnum;
		 public Object TreeNodeDesc;
	}

}
