/*
 * Multiplies two doubles through BigDecimals built from their decimal strings, so 0.1 × 3 yields
 * 0.3, not 0.30000000000000004.
 */
package app.util2;

import java.math.BigDecimal;

public class BigDecimalUtils {
    // 通过字符串构造 BigDecimal，避免 double 直接相乘的精度误差
    public static double multiply(double doubleX, double doubleY) {
        BigDecimal bigDecimalX = new BigDecimal(Double.toString(doubleX));

        BigDecimal bigDecimalY = new BigDecimal(Double.toString(doubleY));

        return bigDecimalX.multiply(bigDecimalY).doubleValue();
    }
}
