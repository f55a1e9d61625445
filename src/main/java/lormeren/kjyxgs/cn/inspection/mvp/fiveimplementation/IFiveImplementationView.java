/*
 * Callbacks for FiveImplementationPersenter: the loaded page, and the reply to a submitted edit.
 */
package lormeren.kjyxgs.cn.inspection.mvp.fiveimplementation;

import lormeren.kjyxgs.cn.inspection.bean.FiveImplementationEditResponseBody;
import lormeren.kjyxgs.cn.inspection.bean.FiveImplementionResponse;

public interface IFiveImplementationView {
    void onSuccess(FiveImplementionResponse response);

    void onSubmitSuccess(FiveImplementationEditResponseBody response);
}
