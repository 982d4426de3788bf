/*
 * A one-argument function whose apply may throw any checked exception; it has one abstract method,
 * so a lambda can implement it.
 */
package app.func;

public interface ThrowingFunction<T, R> {
    R apply(T t) throws Exception;
}
