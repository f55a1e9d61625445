/*
 * Callbacks a screen gives XunJianPersenter for its paged record request.
 */
package lormeren.kjyxgs.cn.inspection.mvp.xunjian;

import lormeren.kjyxgs.cn.inspection.bean.InventoryBean;

public interface IXunJianView {

    void showProgress();

    void hideProgress();

    void onSuccess(InventoryBean bean);
}
