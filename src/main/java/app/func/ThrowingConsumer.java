/*
 * A consumer whose accept may throw any checked exception; it has one abstract method, so a lambda
 * can implement it.
 */
package app.func;

public interface ThrowingConsumer<T> {
    void accept(T t) throws Exception;
}
