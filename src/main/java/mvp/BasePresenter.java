package mvp;

public interface BasePresenter {
}
