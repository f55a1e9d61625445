/*
 * Request body filled through setters only: the danger's id, its reform term and measures as text,
 * and the id of the user answerable for it.
 */
package lormeren.kjyxgs.cn.inspection.bean;

/**
 * The five implementation of one danger: its term, measures and the person answerable for it.
 */
public class FiveImplementationEditRequestBody {
    private long dangerId;
    private String reformTerm;
    private String reformMeasures;
    /**
     * Both ids are primitive long, so an unset one holds 0 rather than null.
     */
    private long reformDutyUserId;

    public void setDangerId(long dangerId) {
        this.dangerId = dangerId;
    }

    public void setReformTerm(String reformTerm) {
        this.reformTerm = reformTerm;
    }

    public void setReformMeasures(String reformMeasures) {
        this.reformMeasures = reformMeasures;
    }

    public void setReformDutyUserId(long reformDutyUserId) {
        this.reformDutyUserId = reformDutyUserId;
    }
}
