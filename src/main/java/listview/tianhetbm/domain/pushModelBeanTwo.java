/*
 * Groups pushed messages: each Result is a group header with message type, start time, project,
 * line, level and id, and its childNodes list holds the individual messages. Each child carries
 * sender, time, content, view and handling flags and an optional ResponseInfo with its handling
 * record. None of these classes implements Serializable, and MsgId is an int on Result but a
 * String on each child.
 */
package listview.tianhetbm.domain;

import java.util.List;

public class pushModelBeanTwo  {

    public String state;
    public String message;
    public List<Result> result;

    public static class Result {

        public int MsgType;
        public String startTime;
        public String Pro_Name;
        public String Line_Name;
        public String AlarmLevel;
        public int MsgId;
        public List<ChildNodes> childNodes;

        public static class ChildNodes {

            public int ID;
            public int MessageType;
            public String MessageSource;
            public int AlarmLevel;
            public String UserName;
            public String PushTime;
            public String MessageContent;
            public int MsgType;
            public int IsViewHandler;
            public int IsHandler;
            public int IsView;
            /**
             * Pro_Name, Line_Name, Section_Name and Guid are typed Object, so their values must be
             * type-checked before use.
             */
            public Object Pro_Name;
            public String Line_Id;
            public Object Line_Name;
            public boolean IsRight;
            public Object Section_Name;
            public Object Guid;
            public String MessageContent2;
            public ResponseInfo ResponseInfo;
            public String MsgId;
            public int MsgLevel;
            public String ViewTime;


            public static class ResponseInfo {

                public int PushMeesageId;
                public String PretreatmentContent;
                public String PretreatmentTime;
                public Object PretreatmentFilePath;
                public String HanlderPerson;
                public int AlarmLevel;
                public Object LineId;
                public Object MsgId;
                public int MsgType;
            }
        }
    }

}
