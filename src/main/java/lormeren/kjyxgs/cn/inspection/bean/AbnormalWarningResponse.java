/*
 * Response holding a status code and a list of warnings, each with danger content, reform term and
 * rectification time as strings.
 */
package lormeren.kjyxgs.cn.inspection.bean;

import java.util.List;

public class AbnormalWarningResponse {
    public int code;
    public List<WarningBean> warnings;

    public static class WarningBean {
        public String dangerContent;
        public String reformTerm;
        public String rectificationTime;
    }
}
