package app.rx;

public interface ObservableSource<T> {

    /**
     * Hands the observer to this source; events then arrive through the Observer2 callbacks.
     */
    void subscribe(Observer2<? super T> observer);
    
}
