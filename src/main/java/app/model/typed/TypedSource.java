package app.model.typed;

/**
 * Marks an operator that reads items of type T from an upstream source.
 */
public interface TypedSource<T> {
}
