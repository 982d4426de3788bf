package expression;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Evaluates a typed arithmetic expression: numbers with a decimal point, + - * /, unary minus,
 * parentheses, a postfix % (hundredths) and cbrt. The answer's first entry is the value as text,
 * rounded to ten decimals without trailing zeros ("24", "0.5"); it is blank when the text is not
 * a complete expression and "nan" when the value is not a number (such as a division by zero).
 */
public class ExpressionEvaluator {

    private final String text;
    private int pos;

    private ExpressionEvaluator(String text) {
        this.text = text.replace(" ", "");
    }

    public static String[] evaluate(String expression) {
        if (expression == null) {
            return new String[]{""};
        }
        ExpressionEvaluator evaluator = new ExpressionEvaluator(expression);
        try {
            double value = evaluator.parseSum();
            if (evaluator.pos != evaluator.text.length()) {
                return new String[]{""};
            }
            return new String[]{format(value)};
        } catch (IllegalArgumentException e) {
            return new String[]{""};
        }
    }

    static String format(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "nan";
        }
        BigDecimal rounded = new BigDecimal(value).setScale(10, RoundingMode.HALF_UP).stripTrailingZeros();
        if (rounded.signum() == 0) {
            return "0";
        }
        return rounded.toPlainString();
    }

    private double parseSum() {
        double value = parseProduct();
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (c == '+') {
                pos++;
                value += parseProduct();
            } else if (c == '-') {
                pos++;
                value -= parseProduct();
            } else {
                break;
            }
        }
        return value;
    }

    private double parseProduct() {
        double value = parseUnary();
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (c == '*') {
                pos++;
                value *= parseUnary();
            } else if (c == '/') {
                pos++;
                double divisor = parseUnary();
                value = divisor == 0 ? Double.NaN : value / divisor;
            } else {
                break;
            }
        }
        return value;
    }

    private double parseUnary() {
        if (pos < text.length() && text.charAt(pos) == '-') {
            pos++;
            return -parseUnary();
        }
        if (pos < text.length() && text.charAt(pos) == '+') {
            pos++;
            return parseUnary();
        }
        double value = parsePrimary();
        while (pos < text.length() && text.charAt(pos) == '%') {
            pos++;
            value /= 100;
        }
        return value;
    }

    private double parsePrimary() {
        if (pos >= text.length()) {
            throw new IllegalArgumentException("expression ends early");
        }
        char c = text.charAt(pos);
        if (c == '(') {
            pos++;
            double value = parseSum();
            if (pos >= text.length() || text.charAt(pos) != ')') {
                throw new IllegalArgumentException("missing )");
            }
            pos++;
            return value;
        }
        if (text.startsWith("cbrt", pos)) {
            pos += 4;
            return Math.cbrt(parseUnary());
        }
        int start = pos;
        while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
            pos++;
        }
        if (start == pos) {
            throw new IllegalArgumentException("number expected at " + start);
        }
        try {
            return Double.parseDouble(text.substring(start, pos));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
