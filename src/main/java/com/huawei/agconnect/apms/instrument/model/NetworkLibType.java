/*
 * Integer constants identifying the HTTP client library behind a network record.
 */
package com.huawei.agconnect.apms.instrument.model;

public interface NetworkLibType {
    int OTHER = 0;
    int OKHTTP2 = 1;
    int OKHTTP3 = 2;
    int URLCONNECTION = 3;
    int HTTPCLIENT = 4;
}
