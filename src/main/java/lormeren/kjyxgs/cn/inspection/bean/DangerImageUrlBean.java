/*
 * Plain holder for one photo address string, read and written through its getter and setter. It
 * has the same shape as DangerUrlBean but is not Parcelable.
 */
package lormeren.kjyxgs.cn.inspection.bean;

/**
 * One photo of a danger, as an item of its scenePhotos array.
 */
public class DangerImageUrlBean {
    private String dangerPhotoUrl;

    public String getDangerPhotoUrl() {
        return dangerPhotoUrl;
    }

    public void setDangerPhotoUrl(String dangerPhotoUrl) {
        this.dangerPhotoUrl = dangerPhotoUrl;
    }
}
