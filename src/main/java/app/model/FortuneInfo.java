/*
 * A mutable holder of four public string slots and an int count, each with a getter and a setter.
 * Strings start null and count starts at 0. The accessors only assign or return, so no value
 * depends on another.
 */
package app.model;

public class FortuneInfo {

    public String text2;
    public int count;
    public String text3;
    public String text4;
    public String text1;


    public int getCount() {
        return count;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText1() {
        return text1;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText2() {
        return text2;
    }

    public void setCount(int count) {
        this.count = count;
    }


    public String getText4() {
        return text4;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public String getText3() {
        return text3;
    }

    public void setText4(String text4) {
        this.text4 = text4;
    }


}
