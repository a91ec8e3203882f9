/*
 * Reads what click tracking reports about a view: the resource entry name of its id, and its text
 * or description together with its class name.
 */
package com.reyun.solar.engine.utils.store;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

public final class ViewUtil {
    private ViewUtil() {
    }

    /**
     * The entry name of the view's id, null for a view without one.
     */
    public static String getViewId(View view) {
        int id = view.getId();
        // For a button given R.id.cta_button this gives "cta_button". An id set in code that
        // matches no resource makes getResourceEntryName throw Resources.NotFoundException.
        return id == View.NO_ID ? null : view.getResources().getResourceEntryName(id);
    }

    /**
     * The view's text for a TextView (a Button is one), else its content description, paired
     * with its class name.
     */
    public static Pair<String, String> getViewContentAndType(View view) {
        CharSequence content = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        // getName gives the runtime class, so a Button reports "android.widget.Button", not its
        // superclass.
        return new Pair<>(content == null ? null : content.toString(), view.getClass().getName());
    }
}
