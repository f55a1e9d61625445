/*
 * Request reporting a hidden danger: an int grade, the content text, the long id of its risk, and
 * scenePhotos as one string. The primitive fields hold 0 when their setters are not called.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class SavehidDendangerForm {
    private int dangerGrade;
    private String dangerContent;
    private long riskId;
    private String scenePhotos;

    public void setDangerGrade(int dangerGrade) {
        this.dangerGrade = dangerGrade;
    }

    public void setDangerContent(String dangerContent) {
        this.dangerContent = dangerContent;
    }

    public void setRiskId(long riskId) {
        this.riskId = riskId;
    }

    public void setScenePhotos(String scenePhotos) {
        this.scenePhotos = scenePhotos;
    }
}
