/*
 * Reply to a message: the message's long id and the reply text.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class MsgCommentRequestBody {
    private long msgId;
    private String msgReplys;

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setMsgReplys(String msgReplys) {
        this.msgReplys = msgReplys;
    }
}
