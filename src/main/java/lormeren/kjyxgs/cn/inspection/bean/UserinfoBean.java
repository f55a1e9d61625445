/*
 * Response with a user's realname, mobile, meadlName, score and work status. The inner bean is
 * Serializable, so it can be passed whole between screens, and workStatus is read only through its
 * getter.
 */
package lormeren.kjyxgs.cn.inspection.bean;

import java.io.Serializable;

public class UserinfoBean {
    public int code;
    public UserInfoBean userInfo;

    public static class UserInfoBean implements Serializable {
        public String realname;
        public String mobile;
        public String meadlName;
        public int score;
        private int workStatus;

        public int getWorkStatus() {
            return workStatus;
        }
    }
}
