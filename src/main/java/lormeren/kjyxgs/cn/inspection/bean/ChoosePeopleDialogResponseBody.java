package lormeren.kjyxgs.cn.inspection.bean;

public class ChoosePeopleDialogResponseBody {

    public static class SuserlistBean {
    }
}
