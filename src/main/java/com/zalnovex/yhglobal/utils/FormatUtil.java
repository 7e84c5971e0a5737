/*
 * Turns cent amounts into yuan as text or numbers. The String overloads go through parseCent, and
 * BigDecimal.movePointLeft shifts the decimal point exactly, so the text results avoid
 * floating-point rounding.
 */
package com.zalnovex.yhglobal.utils;

import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 金额格式：服务器金额单位为分
 */
public class FormatUtil {

    /**
     * 分转元，保留两位小数："1999" → "19.99"
     */
    public static String changeF2Y(long cent) {
        // The pattern always prints two decimals: 5 gives "0.05" and -150 gives "-1.50".
        return new DecimalFormat("0.00").format(BigDecimal.valueOf(cent).movePointLeft(2));
    }

    public static String changeF2Y(Long cent) {
        // A null Long is treated as 0, giving "0.00".
        return changeF2Y(cent == null ? 0L : cent.longValue());
    }

    public static String changeF2Y(String cent) {
        return changeF2Y(parseCent(cent));
    }

    /**
     * 分转元（浮点）："1999" → 19.99f
     */
    public static float cent2Yuan(String cent) {
        return BigDecimal.valueOf(parseCent(cent)).movePointLeft(2).floatValue();
    }

    /**
     * 分转整元（筛选价格区间）："50000" → "500"
     */
    public static String cent2YuanRe(String cent) {
        // Integer division drops the fraction: "19999" gives "199".
        return String.valueOf(parseCent(cent) / 100);
    }

    /**
     * 现金券面值：分转元，去掉多余的 0，如 "¥50"、"¥12.5"
     */
    public static void formatCashCouponValue(long amount, TextView view) {
        // stripTrailingZeros turns 50.00 into 5E+1, and toPlainString prints it back as "50"
        // instead of in exponent form.
        view.setText("¥" + BigDecimal.valueOf(amount).movePointLeft(2).stripTrailingZeros().toPlainString());
    }

    /**
     * 折扣券：85 → "8.5折"，80 → "8折"
     */
    public static void formatDiscountCouponValue(int discount, TextView view) {
        view.setText(BigDecimal.valueOf(discount).movePointLeft(1).stripTrailingZeros().toPlainString() + "折");
    }

    private static long parseCent(String cent) {
        if (cent == null || cent.trim().length() == 0) {
            // Null, empty or blank input counts as 0 cents.
            return 0L;
        }
        try {
            return Long.parseLong(cent.trim());
        } catch (NumberFormatException e) {
            // A decimal string such as "12.9" fails Long.parseLong and is truncated here to 12.
            // Text that isn't a number at all makes new BigDecimal throw NumberFormatException to
            // the caller.
            return new BigDecimal(cent.trim()).longValue();
        }
    }
}
