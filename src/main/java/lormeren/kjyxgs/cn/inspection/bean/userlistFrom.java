/*
 * Only a setter is provided, and uname stays null until it is set.
 */
package lormeren.kjyxgs.cn.inspection.bean;

/**
 * The people search: uname is the text a name must contain (empty for all).
 */
public class userlistFrom {
    private String uname;

    public void setUname(String uname) {
        this.uname = uname;
    }
}
