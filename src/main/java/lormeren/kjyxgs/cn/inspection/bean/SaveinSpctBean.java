package lormeren.kjyxgs.cn.inspection.bean;

public class SaveinSpctBean {
}
