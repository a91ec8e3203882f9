/*
 * Keeps the title and class name of the last activity whose page view was tracked, in one
 * process-wide instance, so the page view built for the next activity can name it as its referrer.
 */
package com.reyun.solar.engine.autotrack;

import android.app.Activity;

import com.reyun.solar.engine.utils.store.Util;

/**
 * Remembers the last page that was tracked, which the next page reports as its referrer.
 */
public final class AutoTrackInfoManager {
    private static final AutoTrackInfoManager INSTANCE = new AutoTrackInfoManager();

    /**
     * Volatile so that values written on one thread are seen on another; both are null until
     * setLastPage is first called.
     */
    private volatile String lastTitle;
    private volatile String lastUrl;

    private AutoTrackInfoManager() {
    }

    public static AutoTrackInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * Called once the page view of activity has been tracked.
     */
    public void setLastPage(Activity activity) {
        lastTitle = Util.getActivityTitle(activity);
        lastUrl = activity.getClass().getCanonicalName();
    }

    public String getLastTitle() {
        return lastTitle;
    }

    public String getLastUrl() {
        return lastUrl;
    }
}
