/*
 * Bridges a Unity game to an AppLovin MAX native ad. InitMaxAd sets the privacy flags and starts
 * the SDK. The SDK's callback then creates the loader, attaches the listeners, marks the
 * controller initialized and starts the first Load. Loading takes one of two paths, chosen by
 * isManual: it either fills a view built from the bundled layout or takes the view the loader
 * returns in its callback. Show and Close add or remove that view on the UI thread, inside a
 * FrameLayout laid over the decor view, and Destroy releases a hidden ad so that Load can fetch
 * another.
 */
package com.gallavex.runners.gold.rush.applovinnativead;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NativeAdController {
  /**
   * Found through UnityPlayer.currentActivity and cached by GetActivity; context holds the same
   * object and stays null if that lookup fails.
   */
  private Activity unityActivity;
  private Context context;
  private MaxNativeAdLoader nativeAdLoader;
  private MaxNativeAdView maxNativeAdView;
  private FrameLayout nativeAdFrameLayout;
  private MaxAd maxAd;
  /**
   * True from a Load call until the loader reports success or failure; while it is set, Load
   * refuses and IsReady reports false.
   */
  private boolean loading = false;
  /**
   * Set only inside the SDK initialization callback, after the loader and its listeners exist, so
   * Load, Show and Close do nothing before then.
   */
  private boolean isInit = false;
  private int titleColor;
  private int contentColor;
  /**
   * Chooses the loading path: true binds a view built here from the bundled layout, false takes
   * the view the loader supplies.
   */
  private boolean isManual;
  /**
   * Whether the ad is shown, as callers see it; Show and Close flip it before their UI work runs.
   */
  private boolean showNative;

  /**
   * Components are expected in 0..1 and are scaled with truncation, so 1.0 gives 255 and 0.5 gives
   * 127; the color is used only by a later Show of a manual layout.
   */
  void SetNativeTitleColor(float r,float g,float b,float a){
    int red = (int)(255*r);
    int green = (int)(255*g);
    int blue = (int)(255*b);
    int alpha = (int)(255*a);
    titleColor = Color.argb(alpha, red, green, blue);
  }
  /**
   * Same scaling as the title color; applied to the body text view on Show.
   */
  void SetNativeContentColor(float r,float g,float b,float a){
    int red = (int)(255*r);
    int green = (int)(255*g);
    int blue = (int)(255*b);
    int alpha = (int)(255*a);
    contentColor = Color.argb(alpha, red, green, blue);
  }

  /**
   * Reads UnityPlayer's static currentActivity field, so the argument passed to get is ignored.
   * The result is cached; on any reflection error the message is printed and null is returned, and
   * the lookup is tried again on the next call.
   */
  Activity GetActivity() {
    if (unityActivity == null) {
      try {
        Class<?> c = Class.forName("com.unity3d.player.UnityPlayer");
        Field f = c.getDeclaredField("currentActivity");
        unityActivity = (Activity) f.get(c);
        context = unityActivity;
      } catch (ClassNotFoundException e) {
        System.out.println(e.getMessage());
      } catch (NoSuchFieldException e) {
        System.out.println(e.getMessage());
      } catch (IllegalAccessException e) {
        System.out.println(e.getMessage());
      }
    }
    return unityActivity;
  }

  /**
   * Invokes the static UnitySendMessage by reflection; returns true only when the call went
   * through, and false after printing the message of any reflection error.
   */
  public boolean CallUnity(String gameObject, String functionName, String message) {

    try {
      Class<?> c = Class.forName("com.unity3d.player.UnityPlayer");
      Method unitySendMessage = c.getMethod("UnitySendMessage", String.class, String.class,
          String.class);
      unitySendMessage.invoke(c, gameObject, functionName, message);
      return true;
    } catch (ClassNotFoundException e) {
      System.out.println(e.getMessage());
    } catch (NoSuchMethodException e) {
      System.out.println(e.getMessage());
    } catch (InvocationTargetException e) {
      System.out.println(e.getMessage());
    } catch (IllegalAccessException e) {
      System.out.println(e.getMessage());
    }
    return false;
  }

  /**
   * showNative is cleared when the call is taken, and the runnable removes the view it was given,
   * so calls made before the UI thread runs it see the ad as closed.
   */
  public void Close() {
    if (isInit && showNative && maxNativeAdView != null) {
      showNative = false;
      final MaxNativeAdView adView = maxNativeAdView;
      unityActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          nativeAdFrameLayout.removeView(adView);
          // The view stays in maxNativeAdView, so Show can display the same ad again without a new
          // Load.
          nativeAdFrameLayout.setVisibility(View.GONE);
          System.out.println("#### end Close native ad: ");
        }
      });

    } else {
      System.out.println("#### warning! return Close native ad: ");
    }
  }

  /**
   * Only allowed while the ad is hidden, so Close must be called first. Nulling the view makes
   * IsReady false and re-enables Load; maxAd is kept.
   */
  public void Destroy() {
    if (IsReady() && !showNative) {
      maxNativeAdView = null;
      // Hands the last loaded ad back to the loader to release it; the loader itself is kept for
      // the next Load.
      if (maxAd != null) nativeAdLoader.destroy(maxAd);
      System.out.println("#### end Destroy native ad: ");
    } else {
      System.out.println("#### warning! return Destroy native ad: ");
    }
  }

  /**
   * Returns true as soon as initialization has started, whatever its outcome; the SDK callback
   * does the rest later.
   */
  public boolean InitMaxAd(String nativeAdKey, boolean isManual) {
    this.isManual = isManual;
    // Opaque white, used until a Set...Color call replaces it.
    titleColor = Color.WHITE;
    contentColor = Color.WHITE;
    GetActivity();
    try {
      // Consent and do-not-sell are set before initializeSdk so they are in place when the SDK
      // starts.
      AppLovinPrivacySettings.setHasUserConsent(true, context);
      AppLovinPrivacySettings.setDoNotSell(true, context);
      AppLovinSdk.getInstance(context).setMediationProvider(AppLovinMediationProvider.MAX);
      AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
        @Override
        public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
          System.out.println("#### Applovin native Sdk initialized");
          nativeAdLoader = new MaxNativeAdLoader(nativeAdKey, context);
          // Listeners are attached before isInit becomes true and before the first Load, so no
          // load result arrives without a listener.
          InitNativeAd();
          isInit = true;
          Load();
        }
      });
    } catch (Exception e) {
      System.out.println("#### Applovin native Sdk init error:" + e);
    }
    return true;
  }

  /**
   * Creates the overlay frame once and adds it to the window's decor view; later calls only move
   * and resize it. Sizes and offsets are in pixels, and the frame is left hidden until Show makes
   * it visible.
   */
  void CreateNativeFrameLayout(int x, int y, int width, int height) {
    if (nativeAdFrameLayout == null) {
      nativeAdFrameLayout = new FrameLayout(context);
      nativeAdFrameLayout.setBackgroundColor(Color.TRANSPARENT);
      FrameLayout
          decorView =
          (FrameLayout) unityActivity.getWindow().getDecorView();
      decorView.addView(nativeAdFrameLayout);
    }
    nativeAdFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    nativeAdFrameLayout.setX(x);
    nativeAdFrameLayout.setY(y);
    nativeAdFrameLayout.setVisibility(View.GONE);
  }

  public void Load() {
    // Refused while a load is in flight or while a view is held, so Destroy or a load failure must
    // clear the view first.
    if (isInit && !loading && maxNativeAdView == null) {
      loading = true;
      if (isManual) {
        LoadManualNativeAd();
      } else {
        // Template path: the view arrives later in onNativeAdLoaded.
        nativeAdLoader.loadAd();
      }
      System.out.println("#### end Load applovin native ad");
    } else {
      System.out.println("#### warning! return load applovin native ad");
    }
  }

  public void InitNativeAd() {

    nativeAdLoader.setRevenueListener(ad -> {
      // Revenue is multiplied by 1000 and sent as value@adUnitId; a revenue of 0.002 is sent as
      // 2.0, then @, then the unit id.
      double value = ad.getRevenue() * 1000;
      System.out.println("#### current native ed revenue:" + value);
      CallUnity("SolarEngine", "OnMaxSdkNativeRevenueCallback", Double.toString(value) + "@" + ad.getAdUnitId());
    });
    nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
      @Override
      public void onNativeAdLoaded(MaxNativeAdView adView, MaxAd ad) {
        System.out.println("#### Loaded max native AD success!!!");
        maxAd = ad;
        // In manual mode LoadManualNativeAd already set the view and the loader filled it in
        // place, so only template mode takes the returned view.
        if (!isManual) maxNativeAdView = adView;
        loading = false;
      }

      @Override
      public void onNativeAdLoadFailed(final String adUnitId, MaxError error) {
        System.out.println("#### Loaded max native AD Failed!!!");
        loading = false;
        // Clearing the view lets a later Load run again in either mode.
        maxNativeAdView = null;
      }

      @Override
      public void onNativeAdClicked(MaxAd ad) {
        System.out.println("#### Applovin native ad clicked callback:");
      }
    });
  }

  /**
   * Ready means initialized, no load in flight, and both the ad and its view present.
   */
  public boolean IsReady() {
    if (isInit && !loading) {
      if (maxAd != null && maxNativeAdView != null) {
        System.out.println("#### IsReady = TRUE");
        return true;
      } else {
        System.out.println("#### IsReady = FALSE");
        return false;
      }
    } else {
      System.out.println("#### IsReady = FALSE");
      return false;
    }
  }

  /**
   * showNative becomes true when the call is taken, and the runnable adds the view it was given,
   * so calls made before the UI thread runs it see the ad as shown. Colors apply only to manual
   * layouts.
   */
  public void Show(int x, int y, int width, int height) {
    if (IsReady() && !showNative) {
      showNative = true;
      final MaxNativeAdView adView = maxNativeAdView;
      unityActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (isManual) {
            adView.getTitleTextView().setTextColor(titleColor);
            adView.getBodyTextView().setTextColor(contentColor);
          }
          // The frame is created and placed on the UI thread just before the view is added, using
          // the size passed to this Show.
          CreateNativeFrameLayout(x, y, width, height);
          nativeAdFrameLayout.addView(adView);
          nativeAdFrameLayout.setVisibility(View.VISIBLE);
          System.out.println("#### end Show Applovin native ad");
        }
      });

    } else {
      System.out.println("#### warning! return Show Applovin native ad");
    }
  }

  /**
   * Builds a view from the bundled layout and maps the title, body, icon, media and call-to-action
   * ids. It stores the view as maxNativeAdView and has the loader fill it, so the view exists
   * before the load completes.
   */
  private void LoadManualNativeAd() {
    final MaxNativeAdViewBinder
        binder =
        new MaxNativeAdViewBinder.Builder(R.layout.native_view_layout)
            .setTitleTextViewId(R.id.title_text_view)
            .setBodyTextViewId(R.id.body_text_view)
            .setIconImageViewId(R.id.icon_view)
            .setMediaContentViewGroupId(R.id.media_view_container)
            .setCallToActionButtonId(R.id.cta_button)
            .build();
    maxNativeAdView = new MaxNativeAdView(binder, context);
    nativeAdLoader.loadAd(maxNativeAdView);
  }
}
