/*
 * Wraps an AnrInfo in an AnrEvent and serializes this whole object with Gson. The JSON therefore
 * carries an "anrInfo" field alongside any fields Gson picks up from FileBody.
 */
package com.huawei.agconnect.apms.anr.model;

import com.google.gson.Gson;
import com.huawei.agconnect.apms.anr.file.FileBody;
import com.huawei.agconnect.apms.collect.model.event.anr.AnrEvent;

public class AnrFileBody extends FileBody {
    private AnrEvent anrInfo;

    @Override
    public String toJsonString() {
        return new Gson().toJson(this);
    }

    public AnrFileBody(AnrInfo anrInfo) {
        this.anrInfo = new AnrEvent(anrInfo);
    }

    public AnrEvent getAnrInfo() {
        return this.anrInfo;
    }
}
