/*
 * Combines Entity with Disposable and adds no members of its own.
 */
package app.model.typed;

import rx.disposable.Disposable;

public interface TypedEntity<T> extends Entity<T>, Disposable {

}
