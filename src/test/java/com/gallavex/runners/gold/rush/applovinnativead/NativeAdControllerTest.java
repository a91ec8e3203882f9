/*
 * Runs NativeAdController under Robolectric against the in-process AppLovin and Unity classes. The
 * tests check that initialising loads an ad, that Show places it in a frame on the activity's
 * decor view, and that Close, Destroy and Load act only in the right states. AppLovinSdk and
 * MaxNativeAdLoader answer by posting to the main looper, so a test must idle the looper before
 * any load is seen. UnityPlayer's static activity and message list are shared by every test, so
 * setUp resets them before each one.
 */
package com.gallavex.runners.gold.rush.applovinnativead;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeAdControllerTest {
  private Activity activity;
  /**
   * JUnit builds a new test-class instance for each test method, so every test starts with a fresh
   * controller.
   */
  private final NativeAdController controller = new NativeAdController();

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    // The controller is expected to take its activity from this static field, as GetActivity
    // shows; clearing messages keeps counts from earlier tests out of the assertions.
    UnityPlayer.currentActivity = activity;
    UnityPlayer.messages.clear();
    // Each ad loaded after this line carries revenue 0.002; revenueReachesUnity expects Unity to
    // receive it as 2.0, a thousand times larger.
    MaxNativeAdLoader.revenue = 0.002;
  }

  private static void idle() {
    // Runs every task posted to the main looper, which is where SDK initialisation and ad loads
    // call back; until it runs, nothing has loaded.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void init(String key, boolean isManual) {
    controller.InitMaxAd(key, isManual);
    idle();
  }

  /** The frame that Show adds last to the decor view. */
  private FrameLayout frame() {
    ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
    // The last child is taken because Show is expected to append its frame after the window's own
    // content.
    return (FrameLayout) decor.getChildAt(decor.getChildCount() - 1);
  }

  @Test
  public void initAndTemplateLoadGiveAReadyAd() {
    controller.InitMaxAd("unit-1", false);
    assertSame(activity, controller.GetActivity());
    // The load answers only through the main looper, so the ad cannot be ready before idle runs
    // the posted tasks.
    assertFalse(controller.IsReady());
    idle();
    assertTrue(controller.IsReady());
  }

  @Test
  public void showPutsAFrameWithTheAdOnTheDecorView() {
    init("unit-1", false);
    // The arguments are x, y, width and height, so (10, 20, 300, 200) should give a 300 by 200
    // frame at 10, 20.
    controller.Show(10, 20, 300, 200);
    FrameLayout frame = frame();
    assertEquals(View.VISIBLE, frame.getVisibility());
    assertEquals(10f, frame.getX(), 0f);
    assertEquals(20f, frame.getY(), 0f);
    assertEquals(300, frame.getLayoutParams().width);
    assertEquals(200, frame.getLayoutParams().height);
    assertTrue(frame.getChildAt(0) instanceof MaxNativeAdView);
  }

  @Test
  public void manualModeShowsTheLayoutInTheSetColours() {
    init("unit-1", true);
    // Channels are floats from 0 to 1. Green 0.5 times 255 is 127.5, and the test expects 127, so
    // the scaled value is truncated, not rounded.
    controller.SetNativeTitleColor(1f, 0.5f, 0f, 1f);
    controller.SetNativeContentColor(0f, 0f, 1f, 0.5f);
    controller.Show(0, 0, 300, 200);
    View ad = frame().getChildAt(0);
    // These views must exist in the manual layout; MaxNativeAdViewBinder ignores the icon and
    // media ids, so only their presence is checked.
    for (int id : new int[] {R.id.icon_view, R.id.media_view_container, R.id.cta_button}) {
      assertNotNull(ad.findViewById(id));
    }
    assertEquals(Color.argb(255, 255, 127, 0), ((TextView) ad.findViewById(R.id.title_text_view)).getCurrentTextColor());
    assertEquals(Color.argb(127, 0, 0, 255), ((TextView) ad.findViewById(R.id.body_text_view)).getCurrentTextColor());
  }

  @Test
  public void closeHidesTheAd() {
    init("unit-1", false);
    controller.Show(0, 0, 300, 200);
    controller.Close();
    assertEquals(View.GONE, frame().getVisibility());
    // Close is expected to remove the ad view from the frame, not just hide the frame.
    assertEquals(0, frame().getChildCount());
  }

  @Test
  public void quickCallsFromTheGameThreadLeaveTheAdClosedAndDestroyed() throws InterruptedException {
    init("unit-1", false);
    // These calls come from a thread other than the UI thread, as Unity's game thread makes them.
    // After the looper idles, the final state must be that of the last two calls, Close and then
    // Destroy, so each call has to reach the main looper in order.
    Thread game = new Thread(() -> {
      controller.Show(0, 0, 300, 200);
      controller.Show(0, 0, 300, 200);
      controller.Close();
      controller.Destroy();
    });
    game.start();
    game.join();
    idle();
    assertEquals(View.GONE, frame().getVisibility());
    assertEquals(0, frame().getChildCount());
    assertFalse(controller.IsReady());
  }

  @Test
  public void destroyThenLoadGivesANewAd() {
    init("unit-1", false);
    controller.Show(0, 0, 300, 200);
    View first = frame().getChildAt(0);
    controller.Close();
    // Destroy takes effect here because the ad was closed first; in the last test, Destroy on a
    // shown ad changes nothing.
    controller.Destroy();
    assertFalse(controller.IsReady());
    controller.Load();
    idle();
    assertTrue(controller.IsReady());
    controller.Show(0, 0, 300, 200);
    // The reload must produce a new ad view, not reuse the destroyed one.
    assertNotSame(first, frame().getChildAt(0));
  }

  @Test
  public void revenueReachesUnity() {
    init("unit-1", false);
    // One message is expected per loaded ad; the payload is the revenue 0.002 times 1000, which is
    // 2.0, joined to the ad unit id by "@".
    assertEquals(1, UnityPlayer.messages.size());
    assertArrayEquals(new String[] {"SolarEngine", "OnMaxSdkNativeRevenueCallback", "2.0@unit-1"},
        UnityPlayer.messages.get(0));
  }

  @Test
  public void failedLoadLeavesItNotReadyAndLoadTriesAgain() {
    // MaxNativeAdLoader fails any load whose ad unit id is empty.
    init("", false);
    assertFalse(controller.IsReady());
    // The failed load leaves nothing queued, so the busy looper after Load proves that Load posted
    // a new request.
    assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    controller.Load();
    assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
    idle();
    assertFalse(controller.IsReady());
  }

  @Test
  public void clickReachesTheListener() {
    init("unit-1", false);
    controller.Show(0, 0, 300, 200);
    // System.out is swapped for a buffer to catch what the click listener prints; finally restores
    // it even if the click throws.
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed));
    try {
      // The click goes to the ad view itself, which MaxNativeAdView.render wires to the loader's
      // click callback.
      frame().getChildAt(0).performClick();
    } finally {
      System.setOut(out);
    }
    assertTrue(printed.toString().contains("native ad clicked"));
  }

  @Test
  public void callUnitySendsTheMessage() {
    // CallUnity is expected to return true once the message is passed to UnitySendMessage.
    assertTrue(controller.CallUnity("Game", "OnEvent", "hello"));
    assertArrayEquals(new String[] {"Game", "OnEvent", "hello"}, UnityPlayer.messages.get(0));
  }

  @Test
  public void showDestroyAndLoadChangeNothingWhileTheAdIsShownOrHeld() {
    // While an ad is shown, a second Show must keep the first frame's position and single child,
    // and Destroy must keep the ad ready. Load must not start another load, which the single
    // revenue message confirms.
    init("unit-1", false);
    controller.Show(10, 20, 300, 200);
    FrameLayout frame = frame();
    controller.Show(50, 60, 100, 100);
    assertEquals(10f, frame.getX(), 0f);
    assertEquals(1, frame.getChildCount());
    controller.Destroy();
    assertTrue(controller.IsReady());
    controller.Load();
    idle();
    assertEquals(1, UnityPlayer.messages.size());
  }
}
