/*
 * Holds a state, a message and a single content string.
 */
package listview.tianhetbm.domain;

public class RoadWorkEffectBean {

    public String state;
    public String message;
    public String content;
}
