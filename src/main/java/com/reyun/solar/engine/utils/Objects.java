/*
 * Provides null and empty checks plus builders that turn event arguments into JSONObject property
 * sets with underscore-prefixed keys. Each builder creates a fresh object and puts its fields in
 * order. If a put throws JSONException, the builder returns null instead of a partial object. The
 * screen-view and click builders read the activity or view through Util, ViewUtil, a view tag and
 * AutoTrackInfoManager, and add only values that are non-empty. setCustomProperties merges a
 * caller's object into one built here.
 */
package com.reyun.solar.engine.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.R;
import com.reyun.solar.engine.autotrack.AutoTrackInfoManager;
import com.reyun.solar.engine.utils.store.Util;
import com.reyun.solar.engine.utils.store.ViewUtil;

import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class Objects {

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNotNull(Object object) {
        return !isNull(object);
    }

    /**
     * TextUtils.isEmpty treats null and the zero-length string alike, so isNotEmpty is false for
     * both.
     */
    public static boolean isEmpty(String content) {
        return TextUtils.isEmpty(content);
    }

    public static boolean isNotEmpty(String content) {
        return !isEmpty(content);
    }

    /**
     * Uses Arrays.hashCode over the varargs array, so order matters, and a call with no arguments
     * yields 1.
     */
    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }

    /**
     * Copies every key of custom into parent, replacing any value already stored under the same
     * key. A null custom leaves parent unchanged, and parent must be non-null. A JSONException is
     * logged and stops the copy, and keys already copied stay in place.
     */
    public static void setCustomProperties(JSONObject parent, JSONObject custom) {
        try {
            if (isNotNull(custom)) {
                Iterator<String> iterator = custom.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    parent.put(key, custom.get(key));
                }
            }
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }
    }

    /**
     * With Android's JSONObject, putting a null value removes the key, so a null loginType or
     * status is left out rather than failing.
     */
    public static JSONObject createApplicationLogin(String loginType, String status){
        JSONObject object = new JSONObject();
        try {
            object.put("_login_type", loginType);
            object.put("_status", status);
        } catch (JSONException e) {
            object = null;
        }
        return object;
    }

    public static JSONObject createApplicationRegister(String regType, String status){
        JSONObject object = new JSONObject();
        try {
            object.put("_reg_type", regType);
            object.put("_status", status);
        } catch (JSONException e) {
            object = null;
        }
        return object;
    }

    public static JSONObject createApplicationABtestShunt(String experimentId, String groupId, int status){
        JSONObject object = new JSONObject();
        try {
            object.put("_experiment_id", experimentId);
            object.put("_experiment_group_id", groupId);
            object.put("_experiment_status", status);
        } catch (JSONException e) {
            object = null;
        }
        return object;
    }

    /**
     * put with a double throws JSONException for NaN or infinite values, so such a payAmount makes
     * this return null.
     */
    public static JSONObject createApplicationOrder(String orderId, double payAmount, String currencyType, String payType, String status){
        JSONObject object = new JSONObject();
        try {
            object.put("_order_id", orderId);
            object.put("_pay_amount", payAmount);
            object.put("_currency_type", currencyType);
            object.put("_pay_type", payType);
            object.put("_status", status);
        } catch (JSONException e) {
            object = null;
        }
        return object;
    }
    /**
     * Same pattern as the order builder with product and payment-result fields added; a NaN or
     * infinite payAmount also returns null.
     */
    public static JSONObject createApplicationPurchase(String orderId, double payAmount, String currencyType, String payType,
                                                       String productId, String productName, int productNum, int payStatus, String failReason){
        JSONObject object = new JSONObject();
        try {
            object.put("_order_id", orderId);
            object.put("_pay_amount", payAmount);
            object.put("_currency_type", currencyType);
            object.put("_pay_type", payType);
            object.put("_product_id", productId);
            object.put("_product_name", productName);
            object.put("_product_num", productNum);
            object.put("_pay_status", payStatus);
            object.put("_fail_reason", failReason);
        } catch (JSONException e) {
            object = null;
        }
        return object;
    }


    /**
     * Each field is added only when non-empty, so a null activity gives an empty object rather
     * than null; the referrer values are the last title and url recorded by AutoTrackInfoManager.
     */
    public static JSONObject createApplicationAppViewScreen(Activity activity){
        JSONObject object = new JSONObject();
        try {
            if (isNotNull(activity)) {
                String pageTitle = Util.getActivityTitle(activity);
                if (!isEmpty(pageTitle)) {
                    object.put("_page_title", pageTitle);
                }

                // getCanonicalName returns null for anonymous or local classes, and isEmpty then
                // skips the field.
                String pageName = activity.getClass().getCanonicalName();
                if (!isEmpty(pageName)) {
                    object.put("_page_name", pageName);
                }

                String referrerTitle = AutoTrackInfoManager.getInstance().getLastTitle();
                if (!isEmpty(referrerTitle)) {
                    object.put("_referrer_title", referrerTitle);
                }

                String referrerName = AutoTrackInfoManager.getInstance().getLastUrl();
                if (!isEmpty(referrerName)) {
                    object.put("_referrer_name", referrerName);
                }
            }
        } catch (JSONException e) {
            object = null;
        }

        return object;
    }


    public static JSONObject createApplicationApplicationClick(View view){
        JSONObject object = new JSONObject();
        try {
            if (isNotNull(view)) {
                // An id stored in the view's tag under this key takes precedence over the one
                // ViewUtil derives.
                String viewId = (String) view.getTag(R.id.solar_engine_tag_view_id);
                if (isNotEmpty(viewId)) {
                    object.put("_element_id", viewId);
                } else {
                    try {
                        // 获取View ID
                        viewId = ViewUtil.getViewId(view);
                        if (!isEmpty(viewId)) {
                            object.put("_element_id", viewId);
                        }
                    } catch (Exception ignored) {
                    }
                }

                // 获取View Content
                Pair<String, String> pair = ViewUtil.getViewContentAndType(view);
                String viewContent = pair.first;
                if (!isEmpty(viewContent)) {
                    object.put("_element_content", viewContent);
                }
                String viewType = pair.second;
                if (!isEmpty(viewType)) {
                    object.put("_element_type", viewType);
                }
            }
        } catch (JSONException e) {
            object = null;
        }

        return object;
    }

    /**
     * adType is stored as a JSON number, and null strings drop their keys as in the other
     * builders.
     */
    public static JSONObject createApplicationAdClick(String adPlatform, String mediationPlatform, int adType, String adId){

        JSONObject object = new JSONObject();
        try {
            object.put("_ad_platform", adPlatform);
            object.put("_mediation_platform", mediationPlatform);
            object.put("_ad_id", adId);
            object.put("_ad_type", adType);
        } catch (JSONException e) {
            object = null;
        }
        return object;
    }

    /**
     * A NaN or infinite adEcpm makes the whole result null; _is_rendered is stored as a JSON
     * boolean.
     */
    public static JSONObject createApplicationImpression(String adPlatform, String mediationPlatform, int adType, String adAppId,
                                                  String adId, double adEcpm, String currencyType, boolean isRendered){
        JSONObject object = new JSONObject();
        try {
            object.put("_ad_platform", adPlatform);
            object.put("_mediation_platform", mediationPlatform);
            object.put("_ad_appid", adAppId);
            object.put("_ad_id", adId);
            object.put("_ad_type", adType);
            object.put("_ad_ecpm", adEcpm);
            object.put("_currency_type", currencyType);
            object.put("_is_rendered", isRendered);

        } catch (JSONException e) {
            object = null;
        }
        return object;
    }

    /**
     * _is_attr is always true, marking the object as attribution data; the other eleven arguments
     * are stored as given.
     */
    public static JSONObject createApplicationAttr(String adNetwork, String subChannel, String adAccountId, String adAccountName,
                                            String adCampaignId, String adCampaignName, String adOfferId, String adOfferName,
                                            String adCreativeId, String adCreativeName, String attributionPlatform ){

        JSONObject object = new JSONObject();
        try {
            object.put("_is_attr", true);
            object.put("_adnetwork", adNetwork);
            object.put("_sub_channel", subChannel);
            object.put("_adaccount_id", adAccountId);
            object.put("_adaccount_name", adAccountName);
            object.put("_adcampaign_id", adCampaignId);
            object.put("_adcampaign_name", adCampaignName);
            object.put("_adoffer_id", adOfferId);
            object.put("_adoffer_name", adOfferName);
            object.put("_adcreative_id", adCreativeId);
            object.put("_adcreative_name", adCreativeName);
            object.put("_attribution_platform", attributionPlatform);

        } catch (JSONException e) {
            object = null;
        }
        return object;
    }

}
