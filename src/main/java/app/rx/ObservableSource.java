package app.rx;

public interface ObservableSource<T> {

    /**
     * Hands the observer to this source; events then arrive through the SourceObserver callbacks.
     */
    void subscribe(SourceObserver<? super T> observer);
    
}
