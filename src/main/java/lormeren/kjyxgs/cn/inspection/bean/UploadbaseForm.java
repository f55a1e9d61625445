/*
 * Request uploading one image as Base64 text together with its original file name.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class UploadbaseForm {
    private String base64Img;
    private String originalName;

    public void setBase64Img(String base64Img) {
        this.base64Img = base64Img;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }
}
