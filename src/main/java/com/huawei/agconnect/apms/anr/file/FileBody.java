/*
 * AnrFileOption.write stores the returned text in one file as UTF-8 bytes.
 */
package com.huawei.agconnect.apms.anr.file;

/**
 * A record that LocalFileOption writes to a file as JSON.
 */
public abstract class FileBody {
    public abstract String toJsonString();
}
