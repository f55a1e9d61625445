/*
 * Response with a code, a message and users in the UserlistBean.UsersBean shape.
 */
package lormeren.kjyxgs.cn.inspection.bean;

import java.util.List;

public class GoUserListBean {
    public int code;
    public String msg;
    public List<UserlistBean.UsersBean> govuserlist;
}
