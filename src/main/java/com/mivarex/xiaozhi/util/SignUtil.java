/*
 * Builds the app-pay parameter map, turns it into the URL-encoded order string, and signs the
 * unencoded string with an RSA private key. Both joins sort the keys, so the map's own order never
 * matters. joinParams and signParams must get the same map from one buildParams call, because
 * out_trade_no and timestamp differ on every call.
 */
package com.mivarex.xiaozhi.util;

import android.util.Base64;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/** The Alipay app-pay order: its parameters, the order string and its RSA or RSA2 sign. */
public class SignUtil {

    /** price is in fen. */
    public static Map<String, String> buildParams(String appId, boolean rsa2, int price) {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        // Fen to yuan with two decimals: 990 gives 9.90; the random UUID without hyphens makes a
        // new 32-character trade number for every order.
        params.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"total_amount\":\""
                + String.format(Locale.US, "%.2f", price / 100d) + "\",\"subject\":\"小智同学VIP\",\"out_trade_no\":\""
                + UUID.randomUUID().toString().replace("-", "") + "\"}");
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // Device local time, to the second; Locale.US keeps the digits ASCII.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        params.put("version", "1.0");
        return params;
    }

    /** key=value pairs in key order, values URL-encoded. */
    public static String joinParams(Map<String, String> params) {
        return join(params, true);
    }

    /** "sign=" and the URL-encoded Base64 signature of the unencoded pairs; "" when the key can't sign. */
    public static String signParams(Map<String, String> params, String privateKey, boolean rsa2) {
        try {
            // The key text is Base64 of a PKCS#8 encoded RSA private key.
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            // RSA2 signs with SHA-256 and RSA with SHA-1, matching the sign_type put in the map.
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(key);
            // The signature covers the sorted pairs without URL encoding, the same pairs
            // joinParams gives encoded.
            signature.update(join(params, false).getBytes(StandardCharsets.UTF_8));
            String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
            // Base64 can hold '+', '/' and '=', so the signature is URL-encoded as well.
            return "sign=" + URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            LogUtil.e("xinxi", "sign: " + e);
            // Any failure, such as a bad key, is logged and gives an empty string, which callers
            // have to check for.
            return "";
        }
    }

    private static String join(Map<String, String> params, boolean encode) {
        List<String> keys = new ArrayList<>(params.keySet());
        // Sorted keys come out as app_id, biz_content, charset, method, sign_type, timestamp,
        // version.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = params.get(key);
            try {
                sb.append(key).append('=').append(encode ? URLEncoder.encode(value, "UTF-8") : value);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }
}
