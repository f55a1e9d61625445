/*
 * The single callback VersionPresenter uses to hand over the version check reply.
 */
package lormeren.kjyxgs.cn.inspection.mvp.login;

import lormeren.kjyxgs.cn.inspection.bean.VersioncheckBean;

public interface VersionView {


    void navigationToMain(VersioncheckBean bean);
}
