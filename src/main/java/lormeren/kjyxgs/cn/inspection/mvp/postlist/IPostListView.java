/*
 * Callbacks that PostListPersenter drives: progress toggling, the PostListBean through
 * navigationToMain, and the save result through onsetSuccess.
 */
package lormeren.kjyxgs.cn.inspection.mvp.postlist;

import lormeren.kjyxgs.cn.inspection.bean.PostListBean;
import lormeren.kjyxgs.cn.inspection.bean.SaveinSpctBean;

public interface IPostListView {

    void showProgress();

    void hideProgress();

    void navigationToMain(PostListBean bean);

    void onsetSuccess(SaveinSpctBean bean);
}
