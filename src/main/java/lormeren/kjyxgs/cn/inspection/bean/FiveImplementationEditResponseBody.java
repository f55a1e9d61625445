/*
 * Status code and message returned after saving a five implementation.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class FiveImplementationEditResponseBody {
    public int code;
    public String msg;
}
