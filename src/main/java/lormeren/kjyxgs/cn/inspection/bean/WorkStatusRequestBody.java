/*
 * Request setting a work status, given as an int.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class WorkStatusRequestBody {
    private int workStatus;

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }
}
