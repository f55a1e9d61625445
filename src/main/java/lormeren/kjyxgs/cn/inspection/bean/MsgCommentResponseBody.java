/*
 * Status code and message returned after posting a reply.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class MsgCommentResponseBody {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
