/*
 * Holds two strings and an int count, each with a getter and a setter.
 */
package app.model;

public class CountedText {

    public String text1;
    public String text2;
    /**
     * A primitive, so it reads 0 rather than null before setCount is called.
     */
    public int count;

    public String getText1() {
        return text1;
    }

    public int getCount() {
        return count;
    }

    public String getText2() {
        return text2;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public void setCount(int count) {
        this.count = count;
    }

    // Intentionally does nothing.
    public void noOp(String string) {
    }
}
