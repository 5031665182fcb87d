/*
 * Holds a state, a message and a list of results, each a pushed message with source, type, sender,
 * time, content and view and handling flags, optionally carrying a ResponseInfo with its handling
 * record. The outer class, Result and ResponseInfo all implement Serializable, so the whole tree
 * can go through Java serialization.
 */
package listview.tianhetbm.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 我的消息的JavaBean
 */

public class PushModelBean implements Serializable {
    public String state;
    public String message;
    public List<Result> result;

    public static class Result implements Serializable {

        public String MessageSource;
        public int MessageType;
        public String UserName;
        public String PushTime;
        public String MessageContent;
        public int ID;
        /**
         * Pro_Name, LineId, Line_Name, Section_Name and Guid are typed Object, so their values
         * must be type-checked before use.
         */
        public Object Pro_Name;
        public Object LineId;
        public Object Line_Name;
        public boolean IsRight;
        public Object Section_Name;
        public Object Guid;

        public ResponseInfo ResponseInfo;
        public int IsHandler;//判断这条信息是否已处理，1已处理，0未处理
        public String MessageContent2;//用于判断后台返回警报表和正常表的本体信息
        public String MsgId;//区别警报和公告
        public String ViewTime;//消息时间
        public int MsgType;//警报类型
        public int IsView;
        /**
         * Starts false through its field initializer whenever a Result is constructed; nothing in
         * this class changes it.
         */
        public boolean isOpen=false;



        public static class ResponseInfo implements Serializable {

            public String PretreatmentContent;
            public String PretreatmentTime;
            public String PretreatmentFilePath;
            public String HanlderPerson;
            public int AlarmLevel;
            public String LineId;
            public int PushMeesageId;
            public String MsgId;
            public int MsgType;//1找zslb  2消息的处理详情  3倾角设备剖面图
        }
    }

}
