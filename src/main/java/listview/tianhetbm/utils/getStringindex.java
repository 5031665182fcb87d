/*
 * Static helpers that shorten display strings and format numbers as text.
 */
package listview.tianhetbm.utils;

import java.math.BigDecimal;

/**
 * @ClassName: getStringindex.java
 */
public class getStringindex {

	public static String getindex(String index){
		String strsub = null, strsub1 = null;
		String removeStr = "~";
        // After every tilde and one fixed word are removed, a string of at least six characters
        // keeps its first two and last three: AB~CDEF becomes ABCDEF, then ABDEF.
        String deletejosn = index.replace(removeStr, "");
        String removeStr1 = "区间";
        deletejosn = deletejosn.replace(removeStr1, "");
        if (deletejosn.length() >= 6) {
			strsub = deletejosn.substring(0, 2);
			strsub1 = deletejosn.substring(deletejosn.length() - 3, deletejosn.length());
		}
		
		return strsub+strsub1;
	}
	
	public static String getindefai(String index){
		String strsub = null, strsub1 = null, strsub2 = null, strsub3 = null;
		// Removes three fixed substrings one after another; null input returns null.
		if(index != null && index != ""){
		String removeStr = "有限公司";
		strsub = index.replace(removeStr, "");
		removeStr = "中铁";
		strsub1 = strsub.replace(removeStr, "");
		removeStr = "集团";
		strsub2 = strsub1.replace(removeStr, "");
		removeStr = "";
		strsub3 = strsub2.replace(removeStr, "");
		}
		
		return strsub3;
	}
	
	
	public static String geFloat(Float index){
		
		// Rounds half up to a whole number, so 2.5f gives 3.
		return String.format("%.0f", index);
	}
	
	public static String geFloattwo(Float index){
		
		return String.format("%.2f", index);
	}
	
	public static String geString(String index){
		
		float format ;
		
		String format0 = "0.00";
		if(index != null){
			// Non-numeric text throws NumberFormatException here; null input returns 0.00.
			format = Float.parseFloat(index);
			 format0 = String.format("%.2f", format);
		}
		return format0;
	}
	
	public static String geStringZero(String index){
		String format0 = null;
		if(index != null){
			BigDecimal b = new BigDecimal(index);
		 // ROUND_UP rounds away from zero, so 1.2 gives 2 and -1.2 gives -2.
		 format0 = b.setScale(0, BigDecimal.ROUND_UP).toString();
		}
		return format0;
	}
	
	public static String geStringnull(String index){
		String format0 = "0.00";
		if(index == null)
			format0 = "0";
		else format0 = index;
		return format0;
	}
	
}
