/*
 * Request saving a reform for a danger: the reform text, the danger's long id, and scenePhotos
 * held as one string rather than a list.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class SaveDangerreForm {
    private String reformContent;
    private long dangerId;
    private String scenePhotos;

    public void setReformContent(String reformContent) {
        this.reformContent = reformContent;
    }

    public void setDangerId(long dangerId) {
        this.dangerId = dangerId;
    }

    public void setScenePhotos(String scenePhotos) {
        this.scenePhotos = scenePhotos;
    }
}
