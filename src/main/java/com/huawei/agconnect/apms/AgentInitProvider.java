/*
 * Decides once, at process start, whether the library collects. Manifest meta-data loads first
 * because the debug-log switch comes from it, and then kept preferences fill an
 * AgentConfiguration. If collection is disabled, disabled by the user, or the app's version is on
 * the disabled list, a NoopAgentImpl is started and kept for getAgent. Otherwise the agent stays
 * null, the collection queue starts, and the ANR monitor starts unless its preference turns it
 * off.
 */
package com.huawei.agconnect.apms;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.agconnect.apms.collect.CollectQueue;
import com.huawei.agconnect.apms.collect.anr.AnrMonitorAgent;
import com.huawei.agconnect.apms.log.AgentLogManager;

import java.util.Arrays;

/**
 * Starts the library once per process, when the app starts: reads the manifest meta-data and the
 * kept preferences, then, unless collection is disabled, starts collecting. Serves no data.
 */
public class AgentInitProvider extends ContentProvider {
    /**
     * Written only by onCreate; it is static so that getAgent can answer without the provider
     * instance.
     */
    private static AgentImpl agent;

    /** The agent that stands for the library while collection is disabled; null while it collects. */
    public static AgentImpl getAgent() {
        return agent;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext().getApplicationContext();
        MetaConfiguration metaConfiguration = MetaConfiguration.getMetaConfiguration();
        metaConfiguration.initMetadata(context);
        AgentLogManager.getAgentLog().setDebugEnabled(metaConfiguration.getLogDebugEnabled());
        PreferencesHolder preferences = new PreferencesHolder(context);
        AgentConfiguration configuration = new AgentConfiguration();
        configuration.setCollectionDisabled(preferences.isCollectionDisabled());
        configuration.setCollectionDisabledByUser(preferences.isCollectionDisabledByUser());
        configuration.setDisabledAppVersions(preferences.getDisabledAppVersions());
        // The preference stores the opposite flag, so it is negated here: a stored disable of
        // false turns the monitor on.
        configuration.setAnrMonitorEnable(!preferences.isAnrMonitorDisable());
        if (configuration.isCollectionDisabled() || configuration.isCollectionDisabledByUser()
            || isVersionDisabled(context, configuration.getDisabledAppVersions())) {
            agent = new NoopAgentImpl();
            agent.start();
            return true;
        }
        // Cleared on the collecting path, so a null from getAgent means collection is on.
        agent = null;
        CollectQueue.start();
        if (configuration.isAnrMonitorEnable()) {
            AnrMonitorAgent.getInstance().setContext(context);
            AnrMonitorAgent.getInstance().start(context);
        }
        return true;
    }

    private static boolean isVersionDisabled(Context context, String disabledAppVersions) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // The kept value is a comma-separated list matched exactly against versionName. With
            // "1.0,2.1", version 2.1 is disabled; with "1.0, 2.1" it is not, because " 2.1" keeps
            // its space.
            return Arrays.asList(disabledAppVersions.split(",")).contains(version);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be looked up counts as not disabled, so collection goes on.
            return false;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
