/*
 * Contract for a cache holding at most one object per class key.
 */
package cache;

public interface Cache {
    <T> T get(Class<T> cls);

    void clear();

    <T> void put(Class<T> cls, T obj);

    <T> void remove(Class<T> cls);
}
