/*
 * Callbacks for SavehidDendangerPersenter, including a separate progress pair for photos and
 * onPhotoSubmitSuccess with an UploadbaseBean. SavehidDendangerPersenter calls only the form
 * progress pair and ISavehidDendangerViewonSuccess.
 */
package lormeren.kjyxgs.cn.inspection.mvp.savehiddendanger;

import lormeren.kjyxgs.cn.inspection.bean.SavehidDendangerBean;
import lormeren.kjyxgs.cn.inspection.bean.UploadbaseBean;

public interface ISavehidDendangerView {

    void ISavehidDendangerViewshowProgress();

    void ISavehidDendangerViewhideProgress();

    void ISavehidDendangerPhotoShowProgress();

    void ISavehidDendangerPhotoHideProgress();

    void ISavehidDendangerViewonSuccess(SavehidDendangerBean bean);

    void onPhotoSubmitSuccess(UploadbaseBean bean);
}
