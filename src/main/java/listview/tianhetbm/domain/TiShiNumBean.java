/*
 * Holds three integer counts with a boolean state and a message.
 */
package listview.tianhetbm.domain;

public class TiShiNumBean {

    public String message;
    public boolean state;
    public int listFengxian;
    public int listTingji;
    public int listDuanXian;

}
