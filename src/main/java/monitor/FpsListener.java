package monitor;

public interface FpsListener {
}
