/*
 * Base of every API request here: subclasses name the server method, the response class and an
 * optional JSON params string. getTextParams merges that string with app, device, network and
 * session fields into the form pairs that a post sends. One timestamp in seconds feeds both the
 * signature and the "timestamp" field, so the two always match. getTextParams also reads and
 * updates the FIRST_LOAD preference, so building the params is not free of side effects.
 */
package com.solrotia.market.request;

import android.content.Context;
import android.os.Build;

import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.response.BaseResponse;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.SharedPreferencesUtil;
import com.solrotia.market.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class  BaseRequest<T extends BaseResponse> {
    protected abstract String setParams();
    public abstract String getApiMethodName();
    public abstract Class<T> getResponseClass();

    public List<NameValuePair> getTextParams(Context context) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        String method = getApiMethodName();
        // Millisecond time is cut to whole seconds, e.g. 12,345 ms becomes 12, and this one value
        // is both signed and sent.
        long curTime = System.currentTimeMillis() / 1000;

        params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));

        params.add(new BasicNameValuePair("app_sign", HttpUtil.getSign(method, curTime)));

        params.add(new BasicNameValuePair("app_name", "shop_android"));

        params.add(new BasicNameValuePair("app_version", Util.getAppVersionCode(context) + ""));

        params.add(new BasicNameValuePair("client", "android"));

        params.add(new BasicNameValuePair("imei", Util.getImeiNumber(context)));

        params.add(new BasicNameValuePair("mac", Util.getMacAddresses(context)));

        // The channel comes from a manifest meta-data key with "1000" as fallback; the same lookup
        // is repeated for "frm" below.
        params.add(new BasicNameValuePair("ditch_number", Util.getMetaDataValue(context, "UMENG_CHANNEL", "1000")));

        params.add(new BasicNameValuePair("user_uuid", Util.getPreferenceString(context, "USER_UUID")));

        String netinfo;
        // Wi-Fi is reported as the literal "WIFI"; any other connection sends the type string
        // HttpUtil returns.
        if (HttpUtil.isWifi(context))
            netinfo = "WIFI";
        else
            netinfo = HttpUtil.getNetworkType(context);
        params.add(new BasicNameValuePair("net", netinfo));

        params.add(new BasicNameValuePair("timestamp", String.valueOf(curTime)));

        // device_id is read from a static field on the application class, not through the context
        // lookup used for "imei".
        params.add(new BasicNameValuePair("device_id", YingmeiApplication.iemiCode));

        params.add(new BasicNameValuePair("method", method));

        params.add(new BasicNameValuePair("mobile_brand", Build.MANUFACTURER));

        params.add(new BasicNameValuePair("mobile_operator", HttpUtil.getOperatorName(context)));

        params.add(new BasicNameValuePair("screen_size", Util.getPreferenceString(context, "screen")));

        params.add(new BasicNameValuePair("client", "android"));

        params.add(new BasicNameValuePair("mobile_model", Build.MODEL));

        params.add(new BasicNameValuePair("system_version", Build.VERSION.RELEASE));

        params.add(new BasicNameValuePair("cid", SharedPreferencesUtil.getStringValueByKey("clientid", "clientid")));

        // setParams runs once per build; a null or empty result leaves out "params" entirely,
        // while "{}" is still sent.
        final String apiParams = setParams();

        if (null != apiParams && !apiParams.equals("")) {
            params.add(new BasicNameValuePair("params", apiParams));
        }
        params.add(new BasicNameValuePair("frm", "android_" + Util.getMetaDataValue(context, "UMENG_CHANNEL", "1000")));
        // The default is true when the preference is unset, so a fresh install reports isNewUser
        // "true".
        boolean isFirstLoad = Util.getPreferenceBoolean(context,"FIRST_LOAD", true);
        params.add(new BasicNameValuePair("isNewUser", isFirstLoad + ""));
        // The flag is cleared while the params are built, not after a send, so a second build
        // reports "false" even if the first request never went out.
        if(isFirstLoad){
            Util.putPreferenceBoolean(context,"FIRST_LOAD", false);
        }
        return params;
    }
	
}
