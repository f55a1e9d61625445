/*
 * Persists monitoring switches and two strings (disabled app versions, CDN header name) in a
 * private SharedPreferences file named per app package. Writes go through overloaded save methods,
 * which lock around one shared editor and call apply. Reads go straight to the preferences and
 * turn any failure into a default of false, 0 or an empty string. As a CollectAdapter,
 * onCollectDisconnected wipes the whole file and resets the held CollectConfiguration to its
 * defaults.
 */
package com.huawei.agconnect.apms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.agconnect.apms.collect.CollectAdapter;
import com.huawei.agconnect.apms.collect.CollectConfiguration;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PreferencesHolder extends CollectAdapter {
    /**
     * The package name is appended to this prefix. For example, package "com.example.app" gives
     * the file "com.huawei.agconnect.apms.v1_com.example.app".
     */
    private final String PREFERENCE_FILE_PREFIX = "com.huawei.agconnect.apms.v1_";
    private final String PREF_DISABLE_COLLECTION_BY_USER = "apms.disabled_by_user";
    private final String PREF_DISABLE_COLLECTION = "apms.disabled_android";
    private final String PREF_DISABLED_APP_VERSIONS = "apms.disabled_android_app_versions";
    private final String PREF_CDN_HEADER_NAME = "apms.cdn_header_name";
    private final String PREF_DISABLE_ANR_MONITOR = "apms.disabled_anr_monitor";

    private final SharedPreferences prefs;
    /**
     * One editor is created in the constructor and reused for every write, which is why each
     * put-and-apply pair runs under the lock.
     */
    private final SharedPreferences.Editor editor;

    private final CollectConfiguration configuration = new CollectConfiguration();

    private final Lock lock = new ReentrantLock();

    /**
     * The edit() result is kept in a field instead of being committed at once, which this lint
     * check would otherwise flag.
     */
    @SuppressLint("CommitPrefEdits")
    PreferencesHolder(Context context) {
        this.prefs = context.getSharedPreferences(getPreferenceFileName(context.getPackageName()), Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }

    CollectConfiguration getCollectConfiguration() {
        return configuration;
    }

    private boolean has(String key) {
        return this.prefs.contains(key);
    }

    @Override
    public void onCollectDisconnected() {
        clear();
    }

    private void save(String key, String value) {
        lock.lock();
        try {
            this.editor.putString(key, value);
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a disk failure is not reported here.
            this.editor.apply();
        } finally {
            lock.unlock();
        }
    }

    private void save(String key, boolean value) {
        lock.lock();
        try {
            this.editor.putBoolean(key, value);
            this.editor.apply();
        } finally {
            lock.unlock();
        }
    }

    private void save(String key, int value) {
        lock.lock();
        try {
            this.editor.putInt(key, value);
            this.editor.apply();
        } finally {
            lock.unlock();
        }
    }

    private void save(String key, long value) {
        lock.lock();
        try {
            this.editor.putLong(key, value);
            this.editor.apply();
        } finally {
            lock.unlock();
        }
    }

    private String getString(String key) {
        // A missing key yields an empty string, and the catch also covers a key stored with a
        // non-string type.
        if (!this.prefs.contains(key)) {
            return "";
        }
        try {
            return this.prefs.getString(key, "");
        } catch (Throwable ignore) {
            return "";
        }
    }

    private boolean getBoolean(String key) {
        try {
            // A missing key, or a value stored under another type, reads as false, so each switch
            // counts as off until it is saved as true.
            return this.prefs.getBoolean(key, false);
        } catch (Throwable ignore) {
            return false;
        }
    }

    private long getLong(String key) {
        try {
            // A missing or wrongly typed value reads as 0.
            return this.prefs.getLong(key, 0);
        } catch (Throwable ignore) {
            return 0;
        }
    }

    private int getInt(String key) {
        try {
            return this.prefs.getInt(key, 0);
        } catch (Throwable ignore) {
            return 0;
        }
    }

    boolean isCollectionDisabledByUser() {
        return getBoolean(PREF_DISABLE_COLLECTION_BY_USER);
    }

    void saveCollectionDisabledByUser(boolean isDisabled) {
        save(PREF_DISABLE_COLLECTION_BY_USER, isDisabled);
    }

    boolean isCollectionDisabled() {
        return getBoolean(PREF_DISABLE_COLLECTION);
    }

    void saveCollectionDisabled(boolean isDisabled) {
        save(PREF_DISABLE_COLLECTION, isDisabled);
    }

    boolean isAnrMonitorDisable() {
        return getBoolean(PREF_DISABLE_ANR_MONITOR);
    }

    void saveAnrMonitorDisable(boolean isDisabled) {
        save(PREF_DISABLE_ANR_MONITOR, isDisabled);
    }

    String getDisabledAppVersions() {
        // Returns an empty string when nothing has been saved. The string is stored and returned
        // exactly as given.
        return getString(PREF_DISABLED_APP_VERSIONS);
    }

    void saveDisabledAppVersions(String disabledAppVersions) {
        save(PREF_DISABLED_APP_VERSIONS, disabledAppVersions);
    }

    String getCdnHeaderName() {
        return getString(PREF_CDN_HEADER_NAME);
    }

    void saveCdnHeaderName(String headerName) {
        save(PREF_CDN_HEADER_NAME, headerName);
    }

    private String getPreferenceFileName(String packageName) {
        return PREFERENCE_FILE_PREFIX + packageName;
    }

    private void clear() {
        lock.lock();
        try {
            // clear removes every key in this preferences file, not only the keys named in this
            // class.
            this.editor.clear();
            this.editor.apply();
            // The configuration is reset inside the same lock, so no save can run between the wipe
            // and the reset.
            configuration.setDefaultValues();
        } finally {
            lock.unlock();
        }
    }
}
