/*
 * Response listing people in public fields, each with a numeric id, a real name and a mobile.
 */
package lormeren.kjyxgs.cn.inspection.bean;

import java.util.List;

public class ChoosePeopleDialogResponseBody {
    public List<SuserlistBean> suserlist;

    public static class SuserlistBean {
        public long id;
        public String realname;
        public String mobile;
    }
}
