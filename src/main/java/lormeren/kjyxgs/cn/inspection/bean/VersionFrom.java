/*
 * Request carrying a version number as text.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class VersionFrom {
    private String versionNo;

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
