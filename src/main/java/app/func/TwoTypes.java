package app.func;

// Marker interface with two type parameters.
public interface TwoTypes<T1, T2> {
}
