/*
 * Request carrying a danger id and the id of the user to assign. Both are long and stay 0 if their
 * setters are not called.
 */
package lormeren.kjyxgs.cn.inspection.bean;

/**
 * Names the five-implementation person of a danger in my charge.
 */
public class EditFiveImplementersRequest {
    private long dangerId;
    private long reformImplUserId;

    public void setDangerId(long dangerId) {
        this.dangerId = dangerId;
    }

    public void setReformImplUserId(long reformImplUserId) {
        this.reformImplUserId = reformImplUserId;
    }
}
