/*
 * Reads an activity's title as a String, giving null when the activity has no title.
 */
package com.reyun.solar.engine.utils.store;

import android.app.Activity;

public final class Util {
    private Util() {
    }

    public static String getActivityTitle(Activity activity) {
        CharSequence title = activity.getTitle();
        return title == null ? null : title.toString();
    }
}
