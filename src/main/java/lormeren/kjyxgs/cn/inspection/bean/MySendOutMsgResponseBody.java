/*
 * Response listing messages with a status code. The list keeps the name myRcvMsg and has the same
 * id, title and creation time as AllMsgMoreListResponseBody.
 */
package lormeren.kjyxgs.cn.inspection.bean;

import java.util.List;

public class MySendOutMsgResponseBody {
    private int code;
    private List<MyRcvMsgBean> myRcvMsg;

    public int getCode() {
        return code;
    }

    public List<MyRcvMsgBean> getMyRcvMsg() {
        return myRcvMsg;
    }

    /**
     * A separate nested type from AllMsgMoreListResponseBody.MyRcvMsgBean even though the fields
     * match, so instances of one cannot be used where the other is expected.
     */
    public static class MyRcvMsgBean {
        private long id;
        private String msgTitle;
        private String msgCreateTime;

        public long getId() {
            return id;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public String getMsgCreateTime() {
            return msgCreateTime;
        }
    }
}
