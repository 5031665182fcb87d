/*
 * Holds a bare result: state, message and a flag whose type is left open as Object.
 */
package listview.tianhetbm.domain;

public class ResResBean {
    public String state;
    public String message;
    public Object flag;

}
