/*
 * Builds page-view, click and purchase events with Objects as the SDK's tracking code would, and
 * prints each JSON object. A page recorded in AutoTrackInfoManager becomes the referrer of the
 * next page view. A click takes its element id from a view tag or a resource id, and custom
 * properties are merged into an existing event.
 */
package com.reyun.solar.engine.utils;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.reyun.solar.engine.R;
import com.reyun.solar.engine.autotrack.AutoTrackInfoManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Calls Objects as the rest of the SDK does and prints the JSON that comes back. Run it with:
 * mvn -q test -Dtest=ObjectsExample
 */
@RunWith(RobolectricTestRunner.class)
public class ObjectsExample {
    @Test
    public void run() throws JSONException {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        home.setTitle("Home");
        System.out.println("page view: " + Objects.createApplicationAppViewScreen(home));
        // Recording Home makes the Shop page view that follows carry Home as its referrer.
        AutoTrackInfoManager.getInstance().setLastPage(home);
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        shop.setTitle("Shop");
        System.out.println("next page view: " + Objects.createApplicationAppViewScreen(shop));

        Button buy = new Button(shop);
        // This resource id gives the click event the element id "cta_button".
        buy.setId(R.id.cta_button);
        buy.setText("Buy");
        System.out.println("button click: " + Objects.createApplicationApplicationClick(buy));
        View banner = new View(shop);
        // The banner has no id, so this tag is the only source of its element id.
        banner.setTag(R.id.solar_engine_tag_view_id, "shop_banner");
        System.out.println("tagged view click: " + Objects.createApplicationApplicationClick(banner));

        // A pay status of 1 is passed with an empty fail reason; the empty string is still written
        // to the object.
        JSONObject purchase = Objects.createApplicationPurchase("order-1", 4.99, "USD", "card", "gold_pack",
                "Gold pack", 1, 1, "");
        System.out.println("purchase: " + purchase);
        // The custom _pay_type replaces the "card" the builder wrote, and level is added as a new
        // key.
        Objects.setCustomProperties(purchase, new JSONObject().put("_pay_type", "wallet").put("level", 12));
        System.out.println("purchase with custom properties: " + purchase);
    }
}
