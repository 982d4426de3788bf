package model;

import app.model.CountedText;

/**
 * A dream category: count holds its id, text2 its name, which the grid reads as the type.
 */
public class DreamItem extends CountedText {

    public String getType() {
        return getText2();
    }
}
