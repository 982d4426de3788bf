/*
 * Base for operators that read from one upstream source of T while themselves being an Observable
 * of U.
 */
package app.reactive;

import app.model.typed.TypedSource;
import rx.core.Observable;
import rx.core.ObservableSource;

public abstract class AbstractSource<T, U> extends Observable<U> implements TypedSource<T> {

    public final ObservableSource<T> upstream;

    public AbstractSource(ObservableSource<T> upstream) {
        this.upstream = upstream;
    }

}
