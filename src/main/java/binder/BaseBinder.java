package binder;

public class BaseBinder {
}
