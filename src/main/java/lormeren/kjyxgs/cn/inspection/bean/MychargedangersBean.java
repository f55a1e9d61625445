/*
 * Response with a status code, a message and a list of dangers.
 */
package lormeren.kjyxgs.cn.inspection.bean;

import java.util.List;

public class MychargedangersBean {
    public int code;
    public String msg;
    public List<SchoolDangerCheckEntity> dangers;
}
