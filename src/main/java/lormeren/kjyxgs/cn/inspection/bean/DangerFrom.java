/*
 * Query for a page of dangers filtered by grade, status and risk type. pageBean gives the page
 * number and size, and the three int filters stay 0 when their setters are not called.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class DangerFrom {
    private PageBean pageBean;
    private int dangerGrade;
    private int dangerStatus;
    private int risktype;

    public void setPageBean(PageBean pageBean) {
        this.pageBean = pageBean;
    }

    public void setDangerGrade(int dangerGrade) {
        this.dangerGrade = dangerGrade;
    }

    public void setDangerStatus(int dangerStatus) {
        this.dangerStatus = dangerStatus;
    }

    public void setRisktype(int risktype) {
        this.risktype = risktype;
    }
}
