/*
 * Response for a single message: a status code and text, then the message's title, creation time,
 * read count, content and a list of replies. Each reply gives the replier's real name, the reply
 * text and a time. Every field is read through getters only.
 */
package lormeren.kjyxgs.cn.inspection.bean;

import java.util.List;

public class GetReadTimesResponse {
    private int code;
    private String msg;
    private MessageBean message;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public MessageBean getMessage() {
        return message;
    }

    public static class MessageBean {
        private String msgTitle;
        private String msgCreateTime;
        /**
         * The read count is a plain int, so a missing value reads as 0.
         */
        private int msgReadViews;
        private String msgContent;
        private List<MsgItemsBean> msgItems;

        public String getMsgTitle() {
            return msgTitle;
        }

        public String getMsgCreateTime() {
            return msgCreateTime;
        }

        public int getMsgReadViews() {
            return msgReadViews;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public List<MsgItemsBean> getMsgItems() {
            return msgItems;
        }
    }

    /**
     * Declared beside MessageBean rather than inside it, so its name is
     * GetReadTimesResponse.MsgItemsBean.
     */
    public static class MsgItemsBean {
        private String realName;
        private String msgReplys;
        private String createTime;

        public String getRealName() {
            return realName;
        }

        public String getMsgReplys() {
            return msgReplys;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
