package mvp;

public interface BaseView<T> {
}
