/*
 * Callbacks the achievement presenter uses for progress display and to deliver its response.
 */
package lormeren.kjyxgs.cn.inspection.mvp.AchievementCenter;

import lormeren.kjyxgs.cn.inspection.bean.AchievementCenterResponse;

public interface AchievementCenterView {

        void showProgress();


        void hideProgress();

        void navigationToMain(AchievementCenterResponse response);

}
