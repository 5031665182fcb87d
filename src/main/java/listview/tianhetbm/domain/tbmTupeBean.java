/*
 * Holds machine-type counts: each TbmType entry has a name, an int Num and a String SumNum, with
 * state and message.
 */
package listview.tianhetbm.domain;

import java.util.ArrayList;

public class tbmTupeBean {

    public String message;
    public Boolean state;
    public ArrayList<TbmType> TbmType;
    public class TbmType {
        public int Num;
        public String TBMTypeName;
        public String  SumNum;

    }

    /**
     * Text includes message and state only.
     */
    @Override
    public String toString() {
        return "DadyBean [message = "+message+", projectList = "+", state = "+state+"]";
    }



}
