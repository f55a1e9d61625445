/*
 * Callbacks that PostPersenter drives: progress toggling, then the SchoolPostEquipment result.
 */
package lormeren.kjyxgs.cn.inspection.mvp.post;

import lormeren.kjyxgs.cn.inspection.bean.SchoolPostEquipment;

public interface IPostView {
    void showProgress();

    void hideProgress();

    void onSuccess(SchoolPostEquipment bean);
}
