package panel;

public interface DataLoadCallback {
}
