package puzzle;

/**
 * One key of the game's keypad: its label, the small text and hint under it, its place in the
 * grid, its kind and whether it can be pressed.
 */
public class KeyItem {
    public String text;
    public String subText;
    public String hint;
    public int position;
    public int type;
    public boolean enabled;

    public void setText(String text) {
        this.text = text;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
