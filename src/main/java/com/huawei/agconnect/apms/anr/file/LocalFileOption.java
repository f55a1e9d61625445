package com.huawei.agconnect.apms.anr.file;

import android.content.Context;

import java.util.List;

/**
 * Storage contract for writing FileBody records and loading them back as a list.
 */
public interface LocalFileOption {

    /**
     * Loads the stored file contents.
     */
    List loadFile(Context context, boolean isNeedDelFile);

    /**
     * Writes the given body to a file.
     */
    void write(Context context, FileBody body);
}
