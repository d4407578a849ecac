/*
 * Each handler's handle result decides whether the chain stops there. Handlers are kept in
 * insertion order.
 */
package chain;

import handler.IntentHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers a request to its handlers in the order they were added, until one takes it on.
 */
public class ClassifierChain<T> {

    private final List<IntentHandler<T>> classifiers = new ArrayList<>();

    public void addClassifier(IntentHandler<T> classifier) {
        // Nothing prevents duplicates, so a handler added twice is offered the request twice.
        classifiers.add(classifier);
    }

    // true when some handler took the request on
    public boolean classify(T intent) {
        for (IntentHandler<T> classifier : classifiers) {
            if (classifier.handle(intent)) {
                return true;
            }
        }
        // An empty chain, or one where every handler declines, returns false.
        return false;
    }
}
