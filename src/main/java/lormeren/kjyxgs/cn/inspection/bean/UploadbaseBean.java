/*
 * Upload result: a status code, a message and the stored image's address.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class UploadbaseBean {
    public int code;
    public String msg;
    public String imageUrl;
}
