/*
 * Holds a result with status and error fields plus a list of D entries keyed by numeric strings.
 */
package listview.tianhetbm.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoadWorkEffectBeanTwo {

    public String p;
    public String e;
    public String result;
    public String errdesc;
    public String errcode;
    public List<D> d;

    public static class D{
        @SerializedName("0")
        public String value0;
        @SerializedName("1")
        public String value1;
        @SerializedName("2")
        public String value2;
        @SerializedName("100001")
        public String value100001;
    }
}
