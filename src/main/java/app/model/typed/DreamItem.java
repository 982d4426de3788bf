package app.model.typed;

/**
 * Marker interface for a typed item.
 */
public interface DreamItem<T> {
}
