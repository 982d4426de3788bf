package puzzle;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the ways to make 24 from four numbers with + - * ÷ and parentheses, each number used
 * once. Works in exact fractions, so answers such as 8÷(3-8÷3) are found. Expressions use the
 * keypad's signs ("*" and "÷").
 */
public class Solver {

    public static final int TARGET = 24;

    /** A value with the expression that gives it; num/den is kept in lowest terms, den > 0. */
    private static class Term {
        final long num;
        final long den;
        final String text;

        Term(long num, long den, String text) {
            long g = gcd(Math.abs(num), den);
            this.num = g == 0 ? num : num / g;
            this.den = g == 0 ? den : den / g;
            this.text = text;
        }
    }

    public static boolean hasSolution(int a, int b, int c, int d) {
        return !search(a, b, c, d, true).isEmpty();
    }

    /** Every expression found, outer parentheses dropped; empty when there is none. */
    public static List solve(int a, int b, int c, int d) {
        return search(a, b, c, d, false);
    }

    private static List<String> search(int a, int b, int c, int d, boolean firstOnly) {
        List<Term> terms = new ArrayList<>();
        for (int n : new int[]{a, b, c, d}) {
            terms.add(new Term(n, 1, String.valueOf(n)));
        }
        List<String> found = new ArrayList<>();
        combine(terms, found, firstOnly);
        return found;
    }

    private static void combine(List<Term> terms, List<String> found, boolean firstOnly) {
        if (terms.size() == 1) {
            Term t = terms.get(0);
            if (t.num == TARGET * t.den) {
                String text = t.text;
                if (text.startsWith("(") && text.endsWith(")")) {
                    text = text.substring(1, text.length() - 1);
                }
                if (!found.contains(text)) {
                    found.add(text);
                }
            }
            return;
        }
        for (int i = 0; i < terms.size(); i++) {
            for (int j = 0; j < terms.size(); j++) {
                if (i == j) {
                    continue;
                }
                Term x = terms.get(i);
                Term y = terms.get(j);
                List<Term> rest = new ArrayList<>();
                for (int k = 0; k < terms.size(); k++) {
                    if (k != i && k != j) {
                        rest.add(terms.get(k));
                    }
                }
                for (Term r : results(x, y, i < j)) {
                    rest.add(r);
                    combine(rest, found, firstOnly);
                    rest.remove(rest.size() - 1);
                    if (firstOnly && !found.isEmpty()) {
                        return;
                    }
                }
            }
        }
    }

    /** x op y for each operation; + and * only once per unordered pair. */
    private static List<Term> results(Term x, Term y, boolean ordered) {
        List<Term> out = new ArrayList<>();
        if (ordered) {
            out.add(new Term(x.num * y.den + y.num * x.den, x.den * y.den, "(" + x.text + "+" + y.text + ")"));
            out.add(new Term(x.num * y.num, x.den * y.den, "(" + x.text + "*" + y.text + ")"));
        }
        out.add(new Term(x.num * y.den - y.num * x.den, x.den * y.den, "(" + x.text + "-" + y.text + ")"));
        if (y.num != 0) {
            long num = x.num * y.den;
            long den = x.den * y.num;
            if (den < 0) {
                num = -num;
                den = -den;
            }
            out.add(new Term(num, den, "(" + x.text + "÷" + y.text + ")"));
        }
        return out;
    }

    private static long gcd(long a, long b) {
        return b == 0 ? a : gcd(b, a % b);
    }
}
