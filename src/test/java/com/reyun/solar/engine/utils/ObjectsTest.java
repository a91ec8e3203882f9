/*
 * Checks what Objects builds under Robolectric. Each event builder's JSON is compared as a whole
 * string, and this works because Android's JSONObject keeps keys in insertion order, so the tests
 * also fix the order in which each builder writes its keys. Other tests cover the null checks and
 * hash, merging custom properties and logging a put that fails, null results for a NaN amount,
 * page-view referrers taken from AutoTrackInfoManager, and where a click event gets its element
 * id.
 */
package com.reyun.solar.engine.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.reyun.solar.engine.R;
import com.reyun.solar.engine.autotrack.AutoTrackInfoManager;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ObjectsTest {
    /**
     * An application context is enough for views whose click data is read without any activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static Activity activity(String title) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTitle(title);
        return activity;
    }

    @Test
    public void checksAndHash() {
        assertTrue(Objects.isNull(null));
        // The null check looks only at null, so an empty string counts as not null.
        assertTrue(Objects.isNotNull(""));
        assertTrue(Objects.isEmpty(null));
        assertTrue(Objects.isEmpty(""));
        assertTrue(Objects.isNotEmpty("a"));
        assertEquals(Objects.hash("a", "b"), Objects.hash("a", "b"));
        // The hash depends on argument order: ("a", "b") and ("b", "a") must differ.
        assertNotEquals(Objects.hash("a", "b"), Objects.hash("b", "a"));
        // The cast passes a null array rather than an array holding one null; the expected hash
        // for a null array is 0.
        assertEquals(0, Objects.hash((Object[]) null));
    }

    @Test
    public void setCustomPropertiesOverwritesAndLogsAFailedPut() throws JSONException {
        JSONObject parent = new JSONObject().put("a", 1).put("b", 2);
        Objects.setCustomProperties(parent, new JSONObject().put("b", 3).put("c", 4));
        // The later value wins for the key "b", changing it from 2 to 3, and "c" is added after
        // the existing keys.
        assertEquals("{\"a\":1,\"b\":3,\"c\":4}", parent.toString());
        Objects.setCustomProperties(parent, null);
        // A null child object leaves the parent unchanged with its 3 keys.
        assertEquals(3, parent.length());

        // The map constructor stores NaN without checking it, but put rejects non-finite numbers.
        // The test expects the resulting JSONException to be logged at error level under the
        // SolarEngine tag, and the key "d" to be left out.
        Objects.setCustomProperties(parent, new JSONObject(Collections.singletonMap("d", Double.NaN)));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SolarEngine");
        assertEquals(Log.ERROR, logs.get(0).type);
        assertTrue(logs.get(0).throwable instanceof JSONException);
        assertFalse(parent.has("d"));
    }

    @Test
    public void buildersWriteTheirKeys() {
        // Each expected string also fixes the order in which the builder writes its keys.
        assertEquals("{\"_login_type\":\"phone\",\"_status\":\"ok\"}",
                Objects.createApplicationLogin("phone", "ok").toString());
        assertEquals("{\"_reg_type\":\"mail\",\"_status\":\"ok\"}",
                Objects.createApplicationRegister("mail", "ok").toString());
        assertEquals("{\"_experiment_id\":\"e\",\"_experiment_group_id\":\"g\",\"_experiment_status\":1}",
                Objects.createApplicationABtestShunt("e", "g", 1).toString());
        assertEquals("{\"_order_id\":\"o\",\"_pay_amount\":9.99,\"_currency_type\":\"USD\",\"_pay_type\":\"card\",\"_status\":\"paid\"}",
                Objects.createApplicationOrder("o", 9.99, "USD", "card", "paid").toString());
        assertEquals("{\"_order_id\":\"o\",\"_pay_amount\":1.5,\"_currency_type\":\"USD\",\"_pay_type\":\"card\","
                        + "\"_product_id\":\"p\",\"_product_name\":\"Gold\",\"_product_num\":2,\"_pay_status\":1,\"_fail_reason\":\"\"}",
                Objects.createApplicationPurchase("o", 1.5, "USD", "card", "p", "Gold", 2, 1, "").toString());
        // The arguments come as platform, mediation, type and id, but _ad_id is expected ahead of
        // _ad_type in the output.
        assertEquals("{\"_ad_platform\":\"max\",\"_mediation_platform\":\"m\",\"_ad_id\":\"id\",\"_ad_type\":3}",
                Objects.createApplicationAdClick("max", "m", 3, "id").toString());
        assertEquals("{\"_ad_platform\":\"max\",\"_mediation_platform\":\"m\",\"_ad_appid\":\"app\",\"_ad_id\":\"id\","
                        + "\"_ad_type\":3,\"_ad_ecpm\":2.5,\"_currency_type\":\"USD\",\"_is_rendered\":true}",
                Objects.createApplicationImpression("max", "m", 3, "app", "id", 2.5, "USD", true).toString());
        // _is_attr is not an argument; it is expected to be written first, always as true.
        assertEquals("{\"_is_attr\":true,\"_adnetwork\":\"n\",\"_sub_channel\":\"s\",\"_adaccount_id\":\"ai\","
                        + "\"_adaccount_name\":\"an\",\"_adcampaign_id\":\"ci\",\"_adcampaign_name\":\"cn\",\"_adoffer_id\":\"oi\","
                        + "\"_adoffer_name\":\"on\",\"_adcreative_id\":\"ri\",\"_adcreative_name\":\"rn\",\"_attribution_platform\":\"p\"}",
                Objects.createApplicationAttr("n", "s", "ai", "an", "ci", "cn", "oi", "on", "ri", "rn", "p").toString());
    }

    @Test
    public void aNaNAmountGivesNull() {
        // A NaN amount makes the order and purchase builders return null instead of a partial
        // object, so callers must check for null.
        assertNull(Objects.createApplicationOrder("o", Double.NaN, "USD", "card", "paid"));
        assertNull(Objects.createApplicationPurchase("o", Double.NaN, "USD", "card", "p", "Gold", 2, 1, ""));
    }

    @Test
    public void pageViewReportsTheLastTrackedPageAsReferrer() {
        Activity home = activity("Home");
        // _page_name is the activity's canonical class name, and no referrer keys appear while no
        // page has been recorded.
        assertEquals("{\"_page_title\":\"Home\",\"_page_name\":\"android.app.Activity\"}",
                Objects.createApplicationAppViewScreen(home).toString());
        AutoTrackInfoManager.getInstance().setLastPage(home);
        assertEquals("{\"_page_title\":\"Shop\",\"_page_name\":\"android.app.Activity\","
                        + "\"_referrer_title\":\"Home\",\"_referrer_name\":\"android.app.Activity\"}",
                Objects.createApplicationAppViewScreen(activity("Shop")).toString());
        // A null activity gives an empty object, not an exception.
        assertEquals(0, Objects.createApplicationAppViewScreen(null).length());
    }

    @Test
    public void clickTakesTheTagFirstThenTheIdName() {
        Button button = new Button(context);
        button.setId(R.id.cta_button);
        button.setText("Buy");
        // The element id is the resource entry name of the id, the content is the button's text,
        // and the type is the runtime class name.
        assertEquals("{\"_element_id\":\"cta_button\",\"_element_content\":\"Buy\",\"_element_type\":\"android.widget.Button\"}",
                Objects.createApplicationApplicationClick(button).toString());

        View banner = new View(context);
        banner.setContentDescription("Banner");
        // A view with no id and no tag gets no _element_id key, and its content falls back to the
        // content description.
        assertEquals("{\"_element_content\":\"Banner\",\"_element_type\":\"android.view.View\"}",
                Objects.createApplicationApplicationClick(banner).toString());
        banner.setTag(R.id.solar_engine_tag_view_id, "banner");
        // A tag stored under solar_engine_tag_view_id supplies the element id here, since the view
        // has no resource id.
        assertEquals("banner", Objects.createApplicationApplicationClick(banner).optString("_element_id"));

        banner.setTag(R.id.solar_engine_tag_view_id, 7);
        // The tag is expected to be a String; an Integer tag makes the builder throw instead of
        // returning an object.
        assertThrows(ClassCastException.class, () -> Objects.createApplicationApplicationClick(banner));
    }
}
