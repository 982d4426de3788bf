/*
 * Multiplies 1 through the largest integer not above var: 4.5 gives 24, anything below 1 gives 1,
 * and above 170 the result is Infinity.
 */
package app.util2;

public class FactorialUtils {
    public static double factorial(double var) {
        double result = 1;
        for (int i = 1; i <= var; i++) {
            result *= i;
        }
        return result;
    }
}
