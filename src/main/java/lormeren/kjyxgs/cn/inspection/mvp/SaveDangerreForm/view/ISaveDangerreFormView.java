/*
 * The callbacks that SaveDangerreFormPersenter drives: one progress pair and one success result
 * each for the form submit and the photo upload.
 */
package lormeren.kjyxgs.cn.inspection.mvp.SaveDangerreForm.view;

import lormeren.kjyxgs.cn.inspection.bean.SaveDangerreFormBean;
import lormeren.kjyxgs.cn.inspection.bean.UploadbaseBean;

public interface ISaveDangerreFormView {
    void showProgress();

    void hideProgress();

    void showSubmitPhotoProgress();

    void hideSubmitPhotoProgress();

    void onSuccess(SaveDangerreFormBean saveDangerreFormBean);

    void onPhotoSubmitSuccess(UploadbaseBean uploadbaseBean);
}
