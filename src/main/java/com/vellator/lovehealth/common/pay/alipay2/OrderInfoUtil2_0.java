/*
 * Turns an AliPayEntity into the parameter map of an app payment, then into a url-encoded query
 * string and a separate "sign=" part. buildOrderParamMap fills a LinkedHashMap, so buildOrderParam
 * keeps its insertion order, while getSign sorts the keys itself. Both strings should come from
 * the same map, because the signature covers exactly its keys and values.
 */
package com.vellator.lovehealth.common.pay.alipay2;

import android.util.Base64;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the order string of an Alipay app payment (API 2.0): the request parameters, their
 * url-encoded form and the RSA/RSA2 signature over the sorted parameters.
 */
public final class OrderInfoUtil2_0 {

    private OrderInfoUtil2_0() {
    }

    public static Map<String, String> buildOrderParamMap(String appId, boolean rsa2, AliPayEntity entity) {
        Map<String, String> biz = new LinkedHashMap<String, String>();
        // A null timeout falls back to "30m". The biz keys appear in the JSON in the order they
        // are put here.
        biz.put("timeout_express", entity.getTimeoutExpress() == null ? "30m" : entity.getTimeoutExpress());
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        biz.put("total_amount", entity.getTotalAmount());
        biz.put("subject", entity.getSubject());
        biz.put("body", entity.getBody());
        biz.put("out_trade_no", entity.getOutTradeNo());

        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("app_id", appId);
        params.put("biz_content", new Gson().toJson(biz));
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        // sign_type is itself a signed parameter, so it has to agree with the rsa2 flag later
        // passed to getSign.
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // The pattern yyyy-MM-dd HH:mm:ss is applied to the device clock in the default time zone.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        // When the entity has no notify address, notify_url is left out entirely rather than sent
        // empty.
        if (entity.getNotifyUrl() != null) {
            params.put("notify_url", entity.getNotifyUrl());
        }
        return params;
    }

    /** key=encoded value pairs joined with "&", in the map's order. */
    public static String buildOrderParam(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    /**
     * "sign=" plus the url-encoded signature of the key-sorted, unencoded parameters; an unusable
     * key gives an empty signature.
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        List<String> keys = new ArrayList<String>(map.keySet());
        // Keys are sorted in String natural order, for example app_id, biz_content, charset,
        // method, notify_url, sign_type, timestamp, version, and the values are joined raw, not
        // url-encoded.
        Collections.sort(keys);
        StringBuilder content = new StringBuilder();
        for (String key : keys) {
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(key).append('=').append(map.get(key));
        }
        // The Base64 signature can hold '+', '/' and '=', so it is url-encoded like the other
        // values.
        return "sign=" + encode(sign(content.toString(), rsaKey, rsa2));
    }

    private static String sign(String content, String privateKey, boolean rsa2) {
        try {
            // The key must be Base64 of a PKCS#8 RSA private key. Every failure from decoding to
            // signing lands in the catch below.
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 on one line, so no newline reaches the parameter.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    private static String encode(String value) {
        // A null value becomes empty, so a null body gives "body=".
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
