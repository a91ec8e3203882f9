// Stand-in for the AppLovin MAX SDK, an ad service that is not reached here: only what
// NativeAdController calls. See README.md.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final TextView titleTextView;
    private final TextView bodyTextView;
    private final TextView callToActionButton;

    /** Inflates the binder's layout and finds its views. */
    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
        titleTextView = findViewById(binder.titleTextViewId);
        bodyTextView = findViewById(binder.bodyTextViewId);
        callToActionButton = findViewById(binder.callToActionButtonId);
    }

    /** The plain view that the loader makes in template mode. */
    MaxNativeAdView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        titleTextView = new TextView(context);
        bodyTextView = new TextView(context);
        callToActionButton = new Button(context);
        column.addView(titleTextView);
        column.addView(bodyTextView);
        column.addView(callToActionButton);
        addView(column);
    }

    void render(String title, String body, String callToAction, OnClickListener onClick) {
        titleTextView.setText(title);
        bodyTextView.setText(body);
        callToActionButton.setText(callToAction);
        callToActionButton.setOnClickListener(onClick);
        setOnClickListener(onClick);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getBodyTextView() {
        return bodyTextView;
    }
}
