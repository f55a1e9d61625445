/*
 * Callbacks for TongjiFenxiPersenter: progress on and off, then the fetched statistics.
 */
package lormeren.kjyxgs.cn.inspection.mvp.TonjiFenxi;

import lormeren.kjyxgs.cn.inspection.bean.TonJiFenXiResponseBody;

public interface TongjiFenxiView {
    void TongjiFenxiViewShowProgress();
    void TongjiFenxiViewHideProgress();
    void TongjiFenxiViewOnSuccess(TonJiFenXiResponseBody tonJiFenXiResponseBody);
}
