/*
 * Response with a status code, a message and users, each with a long id, a real name and a mobile.
 */
package lormeren.kjyxgs.cn.inspection.bean;

import java.util.List;

public class UserlistBean {
    public int code;
    public String msg;
    public List<UsersBean> users;

    public static class UsersBean {
        public long id;
        public String realname;
        public String mobile;
    }
}
