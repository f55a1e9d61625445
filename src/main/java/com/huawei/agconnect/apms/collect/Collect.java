package com.huawei.agconnect.apms.collect;

/**
 * Where collected data ends: it is reported to the monitoring platform, whose address is the
 * setting "apms.report.url" (a system property, by default a platform on this machine).
 */
public class Collect {
    public static final String REPORT_URL_SETTING = "apms.report.url";
    private static final String DEFAULT_REPORT_URL = "http://localhost:8087/";

    /** The platform's address for one kind of upload, such as "events" or "anr". */
    public static String getReportUrl(String kind) {
        return System.getProperty(REPORT_URL_SETTING, DEFAULT_REPORT_URL) + kind;
    }
}
