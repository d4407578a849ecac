package head;

public class BaseHeadPresenter<T> {
}
