/*
 * Response listing message types, each with its numeric type, a display name and a count, behind
 * read-only getters.
 */
package lormeren.kjyxgs.cn.inspection.bean;

import java.util.List;

public class GetMymsgeBean {
    private int code;
    private List<MsgTypesBean> msgTypes;

    public int getCode() {
        return code;
    }

    public List<MsgTypesBean> getMsgTypes() {
        return msgTypes;
    }

    public static class MsgTypesBean {
        /**
         * The numeric type is an int, like msgType in AllMsgMoreListRequestBody.
         */
        private int msgType;
        private String msgTypeName;
        private int msgCount;

        public int getMsgType() {
            return msgType;
        }

        public String getMsgTypeName() {
            return msgTypeName;
        }

        public int getMsgCount() {
            return msgCount;
        }
    }
}
