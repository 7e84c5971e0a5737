/*
 * Splits the Alipay result string on semicolons into key=value parts and keeps the status and
 * message text. parseResult must be called before the getters, which otherwise return empty
 * strings.
 */
package com.zalnovex.yhglobal.manager.bean.pay;

/**
 * 支付宝 SDK 返回串的解析，形如 resultStatus={9000};memo={...};result={...}。
 * getResultCode() 是 resultStatus（"9000" 为成功）；getResult() 是给用户看的说明（memo，没有时取 result）。
 */
public class AlipayResult {
    private final String raw;
    private String resultCode = "";
    private String result = "";

    public AlipayResult(String raw) {
        this.raw = raw;
    }

    public void parseResult() {
        String memo = "";
        String body = "";
        // A null input leaves both outputs as empty strings.
        if (raw == null) {
            return;
        }
        for (String part : raw.split(";")) {
            // Parts with no '=' are skipped. Splitting at the first '=' keeps any later '=' inside
            // the value.
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim();
            // Strips one pair of outer braces, so resultStatus={9000} yields 9000.
            if (value.startsWith("{") && value.endsWith("}")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("resultStatus".equals(key)) {
                resultCode = value;
            } else if ("memo".equals(key)) {
                memo = value;
            } else if ("result".equals(key)) {
                body = value;
            }
        }
        // memo wins when it is non-empty. With memo={} and result={ok}, the result is "ok".
        result = memo.length() > 0 ? memo : body;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResult() {
        return result;
    }
}
