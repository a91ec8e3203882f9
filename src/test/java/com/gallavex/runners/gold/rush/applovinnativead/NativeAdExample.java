/*
 * Plays the game's part by hand, running a template ad, a manual ad with set colours, and a load
 * that fails, and printing each controller's state, its frames and the messages Unity receives.
 * Every load answers through the main looper, so each step that needs a loaded ad comes after
 * idle.
 */
package com.gallavex.runners.gold.rush.applovinnativead;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does Unity's part: drives NativeAdController as the game's C# code does and prints what comes
 * back. Run it with: mvn -q test -Dtest=NativeAdExample
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdExample {
  private Activity activity;

  /**
   * Runs the tasks that AppLovinSdk and MaxNativeAdLoader posted to the main looper, delivering
   * their callbacks.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void printFrame(String step) {
    ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
    // The last child of the decor view is the frame added by the most recent Show.
    FrameLayout frame = (FrameLayout) decor.getChildAt(decor.getChildCount() - 1);
    // After Close the frame holds no child, so getChildAt gives null and the line prints
    // "nothing".
    MaxNativeAdView ad = (MaxNativeAdView) frame.getChildAt(0);
    System.out.printf("%s: frame at (%.0f, %.0f), %dx%d, %s, holds %s%n", step, frame.getX(), frame.getY(),
        frame.getLayoutParams().width, frame.getLayoutParams().height,
        frame.getVisibility() == FrameLayout.VISIBLE ? "visible" : "hidden",
        ad == null ? "nothing" : "ad \"" + ad.getTitleTextView().getText() + "\"");
  }

  @Test
  public void run() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    UnityPlayer.currentActivity = activity;
    // Every ad loaded from here on carries revenue 0.002, which the revenue messages printed at
    // the end report.
    MaxNativeAdLoader.revenue = 0.002;

    NativeAdController template = new NativeAdController();
    template.InitMaxAd("template-unit", false);
    // Without this idle the template ad would still be loading and IsReady would print false.
    idle();
    System.out.println("template IsReady: " + template.IsReady());
    template.Show(40, 80, 600, 300);
    printFrame("template shown");
    template.Close();
    printFrame("template closed");
    template.Destroy();
    System.out.println("after Destroy IsReady: " + template.IsReady());
    template.Load();
    idle();
    System.out.println("loaded again IsReady: " + template.IsReady());

    NativeAdController manual = new NativeAdController();
    // The colours are set before the load completes; the idle that follows delivers the ad, and
    // the colours should already apply to it when it is shown.
    manual.InitMaxAd("manual-unit", true);
    manual.SetNativeTitleColor(1f, 0.5f, 0f, 1f);
    manual.SetNativeContentColor(0.2f, 0.2f, 0.2f, 1f);
    idle();
    manual.Show(0, 400, 500, 250);
    printFrame("manual shown");
    // Only the manual layout gives its title an id; the template view's TextViews have none, so
    // this finds the manual ad's title.
    TextView title = activity.findViewById(R.id.title_text_view);
    // %08X prints the colour as ARGB hex; 1, 0.5, 0 and 1 should come out as FF, 7F, 00 and FF.
    System.out.printf("manual title colour: #%08X%n", title.getCurrentTextColor());

    NativeAdController failing = new NativeAdController();
    // An empty ad unit id makes the load fail, so IsReady prints false.
    failing.InitMaxAd("", false);
    idle();
    System.out.println("empty ad unit id IsReady: " + failing.IsReady());

    // Prints every message passed to UnitySendMessage across the three controllers, in the order
    // it was sent.
    for (String[] message : UnityPlayer.messages) {
      System.out.println("Unity got: " + String.join(" / ", message));
    }
  }
}
