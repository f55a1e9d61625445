/*
 * Holds agent settings as plain mutable fields: two separate collection-disable flags, a
 * disabled-versions string, a CDN header name and an ANR-monitor switch, each with a getter and a
 * setter. The three string constants name the matching configuration entries, and no
 * synchronization guards the fields.
 */
package com.huawei.agconnect.apms;

// The class contain configurations from platform.
public class AgentConfiguration {

    // indicate whether to disable apm collection.
    static final String DISABLE_COLLECTION = "apms.disabled_android";

    // the APP versions to be disabled.
    static final String DISABLED_APP_VERSIONS = "apms.disabled_android_app_versions";

    // the custom CDN header name.
    static final String CDN_HEAD_NAME = "apms.cdn_header_name";

    private String cdnHeaderName;

    /**
     * Kept apart from disableCollection, so a user choice and a configured disable are set
     * independently and neither setter changes the other.
     */
    private boolean disableCollectionByUser;

    private boolean disableCollection;

    /**
     * Stored as one raw string, exactly as set; nothing here parses or splits it.
     */
    private String disabledAppVersions;

    private boolean enableAnrMonitor;

    boolean isCollectionDisabledByUser() {
        return disableCollectionByUser;
    }

    void setCollectionDisabledByUser(boolean collectionDisableFlag) {
        this.disableCollectionByUser = collectionDisableFlag;
    }

    boolean isCollectionDisabled() {
        return disableCollection;
    }

    void setCollectionDisabled(boolean collectionDisableFlag) {
        this.disableCollection = collectionDisableFlag;
    }

    String getDisabledAppVersions() {
        return disabledAppVersions;
    }

    void setDisabledAppVersions(String versions) {
        this.disabledAppVersions = versions;
    }

    /**
     * The only public member, while its setter stays package-private, so code outside this package
     * can read the header name but not change it.
     */
    public String getCdnHeaderName() {
        return cdnHeaderName;
    }

    void setCdnHeaderName(String headerName) {
        this.cdnHeaderName = headerName;
    }

    boolean isAnrMonitorEnable() {
        return enableAnrMonitor;
    }

    void setAnrMonitorEnable(boolean anrMonitorEnable) {
        this.enableAnrMonitor = anrMonitorEnable;
    }
}
