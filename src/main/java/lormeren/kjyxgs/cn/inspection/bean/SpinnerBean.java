/*
 * An immutable pair: both values are set in the constructor and have no setters.
 */
package lormeren.kjyxgs.cn.inspection.bean;

/**
 * One choice of a spinner: the value sent and the name shown.
 */
public class SpinnerBean {
    private int id;
    private String name;

    public SpinnerBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * A plain ArrayAdapter labels each item with toString, so returning name makes the spinner
     * show the name.
     */
    @Override
    public String toString() {
        return name;
    }
}
