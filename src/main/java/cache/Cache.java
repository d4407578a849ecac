package cache;

public interface Cache {
}
