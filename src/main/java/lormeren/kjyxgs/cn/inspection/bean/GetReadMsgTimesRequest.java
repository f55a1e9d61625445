/*
 * Request naming one message by its long id.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class GetReadMsgTimesRequest {
    private long msgId;

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }
}
