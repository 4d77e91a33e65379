/*
 * Tracks open activities through lifecycle callbacks once init registers it with the application.
 * Activities join on create and leave on destroy, and a resumed one moves to the end, so the last
 * entry is the most recently resumed. getTopActivity reads that end, and finishAllActivities
 * finishes all but the listed classes. Before init the list is empty and the top activity is null.
 */
package com.evteria.quwen.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *    desc   : Activity 栈管理
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    /** Open activities, oldest first. */
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /** The newest open activity, or null. */
    public Activity getTopActivity() {
        // Null only when no tracked activity is open.
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /** Finishes every open activity whose class is not one of the given ones. */
    @SafeVarargs
    public final void finishAllActivities(Class<? extends Activity>... keep) {
        // Matches exact classes, so a subclass of a kept class is still finished.
        List<Class<? extends Activity>> kept = Arrays.asList(keep);
        // Loops over a copy so lifecycle callbacks that change the list cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(mActivities)) {
            // Skips activities already finishing so finish is not called twice.
            if (!kept.contains(activity.getClass()) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // An activity that is not tracked is simply not found.
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {}

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // the resumed activity is the top one
        if (mActivities.remove(activity)) {
            mActivities.add(activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}
}
