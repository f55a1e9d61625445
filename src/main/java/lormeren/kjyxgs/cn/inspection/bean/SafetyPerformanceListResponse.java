/*
 * Response with a status code and four counts: inspection tasks, inspections, hidden dangers and
 * pending rectifications.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class SafetyPerformanceListResponse {
    public int code;
    public int inspectionTaskCount;
    public int inspectionCount;
    public int hiddenDangerCount;
    public int pendingRectificationCount;
}
