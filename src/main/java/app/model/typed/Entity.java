/*
 * Marks a DreamItem as an entity without adding any members.
 */
package app.model.typed;

public interface Entity<T> extends DreamItem<T> {

}
