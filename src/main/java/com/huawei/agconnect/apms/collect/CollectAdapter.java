/*
 * Empty implementations of every CollectLifecycleListener callback, so a subclass such as
 * CollectQueue can extend it and override only the lifecycle callbacks it needs; any callback left
 * alone does nothing.
 */
package com.huawei.agconnect.apms.collect;

public class CollectAdapter implements CollectLifecycleListener {
    @Override
    public void onCollectBefore() {
    }

    @Override
    public void onCollectStart() {
    }

    @Override
    public void onCollect() {
    }

    @Override
    public void onCollectError() {
    }

    @Override
    public void onCollectStop() {
    }

    @Override
    public void onCollectComplete() {
    }

    @Override
    public void onCollectConnected() {
    }

    @Override
    public void onCollectDisconnected() {
    }

    @Override
    public void onCollectSendFailed() {
    }

    @Override
    public void onCollectFinalize() {
    }

    @Override
    public void onCollectDisabled() {
    }
}
