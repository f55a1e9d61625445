/*
 * Response carrying only a status code, read through a getter.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class WorkStatusResponseBody {
    private int code;

    public int getCode() {
        return code;
    }
}
