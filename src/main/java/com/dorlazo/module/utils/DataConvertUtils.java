package com.dorlazo.module.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字显示格式
 */
public class DataConvertUtils {

    /**
     * Always two decimals, rounded half up: 12.5 gives "12.50".
     */
    public static String formatFloat_00(float value) {
        return toDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * At most two decimals, trailing zeros dropped: 1.50 gives "1.5", 2.0 gives "2".
     */
    public static String formatFloat(float value) {
        BigDecimal decimal = toDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // 100.00 strips to 1E+2 with scale -2; setScale(0) turns it back into plain 100 with scale
        // 0.
        if (decimal.scale() < 0) {
            decimal = decimal.setScale(0);
        }
        return decimal.toPlainString();
    }

    /**
     * Goes through the float's shortest decimal text, so 24.8f is 24.8 and not 24.799999.
     */
    private static BigDecimal toDecimal(float value) {
        // Rounding works on this text, so 1.005f becomes "1.01" rather than following the binary
        // value below it.
        return new BigDecimal(Float.toString(value));
    }
}
