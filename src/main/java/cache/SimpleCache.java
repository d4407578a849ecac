package cache;

public class SimpleCache {
}
