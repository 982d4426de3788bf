/*
 * A mutable holder of fourteen public string slots, text1 through text14, each with a getter and a
 * setter and no checks. Every slot starts null. text13 and text8 are declared after text14, which
 * changes nothing because no field has an initializer.
 */
package app.model;

public class DetailRecord {

    /**
     * Public fields let callers bypass the setters; both paths change the same value.
     */
    public String text1;
    public String text2;
    public String text3;
    public String text4;
    public String text5;
    public String text6;
    public String text7;
    public String text9;
    public String text10;
    public String text11;
    public String text12;
    public String text14;
    public String text13;
    public String text8;

    public String getText4() {
        return text4;
    }

    public String getText5() {
        return text5;
    }

    public String getText3() {
        return text3;
    }

    public String getText9() {
        return text9;
    }

    public String getText2() {
        return text2;
    }

    public String getText10() {
        return text10;
    }

    public String getText11() {
        return text11;
    }

    public String getText1() {
        return text1;
    }

    public String getText8() {
        return text8;
    }

    public String getText12() {
        return text12;
    }

    public String getText6() {
        return text6;
    }

    public String getText7() {
        return text7;
    }

    public String getText14() {
        return text14;
    }

    public String getText13() {
        return text13;
    }

    /**
     * Setters only assign, so passing null clears a slot without being rejected.
     */
    public void setText4(String text4) {
        this.text4 = text4;
    }

    public void setText5(String text5) {
        this.text5 = text5;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public void setText9(String text9) {
        this.text9 = text9;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public void setText10(String text10) {
        this.text10 = text10;
    }

    public void setText11(String text11) {
        this.text11 = text11;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public void setText8(String text8) {
        this.text8 = text8;
    }

    public void setText12(String text12) {
        this.text12 = text12;
    }

    public void setText6(String text6) {
        this.text6 = text6;
    }

    public void setText14(String text14) {
        this.text14 = text14;
    }

    public void setText13(String text13) {
        this.text13 = text13;
    }

    public void setText7(String text7) {
        this.text7 = text7;
    }

    // Intentionally does nothing.
    public void noOp(String string) {
    }
}
