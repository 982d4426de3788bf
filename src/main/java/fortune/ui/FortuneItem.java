/*
 * A mutable pair of a title and its content text, reachable through public fields or through the
 * getters and setters.
 */
package fortune.ui;

public class FortuneItem {
    public String content;
    public String title;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
