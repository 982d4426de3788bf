package rx.core;

/**
 * A source that hands its items to a subscribing Observer.
 */
public interface ObservableSource<T> {
    void subscribe(Observer<? super T> observer);
}
