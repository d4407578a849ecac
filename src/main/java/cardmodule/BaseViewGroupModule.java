package cardmodule;

public class BaseViewGroupModule<T> {
}
