/*
 * Version check reply with version and download text. hasnew is held as text rather than a
 * boolean.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class VersioncheckBean {
    public int code;
    public String hasnew;
    public String version;
    public String download;
}
