/*
 * Reuses the parent's list and request; only the warning type sent to the server changes.
 */
package lormeren.kjyxgs.cn.inspection.Fragment;

/*
 * 逾期整改: hidden dangers rectified after their rectification term (schoolwarning, type 2).
 * */
public class OverdueRectificationFragment extends FailureToRectifyOnTimeFragment {

    public OverdueRectificationFragment() {
        warningType = 2;
    }
}
