package slide;

public interface ScrollListener {
}
