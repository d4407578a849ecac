package aging;

public interface AgingCallback {
}
