/*
 * One shared instance keeps a list of activities that register and unregister themselves.
 * finishAll finishes every one that is not already finishing, then empties the list.
 */
package lormeren.kjyxgs.cn.inspection.bean;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, so that an expired login can close them all.
 */
public class ActivityCollector {
    private static final ActivityCollector instance = new ActivityCollector();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityCollector getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        // Iterating over a copy keeps the loop valid if a finishing activity removes itself from
        // the list while the loop runs.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
