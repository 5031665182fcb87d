/*
 * Holds a name, a description and an int image id for one home screen item.
 */
package listview.tianhetbm.domain;

public class HomeItemInfo {
	public String name;
	public String des;
	public int imageId;
}
