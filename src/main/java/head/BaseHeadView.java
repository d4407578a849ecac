package head;

public class BaseHeadView<T> {
}
