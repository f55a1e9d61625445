/*
 * Eleven no-argument callbacks for stages of event collection, from before start through
 * connection, send failure, finalization and disabling; CollectAdapter supplies do-nothing
 * defaults.
 */
package com.huawei.agconnect.apms.collect;

public interface CollectLifecycleListener {
    void onCollectBefore();

    void onCollectStart();

    void onCollect();

    void onCollectError();

    void onCollectStop();

    void onCollectComplete();

    void onCollectConnected();

    void onCollectDisconnected();

    void onCollectSendFailed();

    void onCollectFinalize();

    void onCollectDisabled();
}
