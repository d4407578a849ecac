package offlinedata;

public interface JumpListener {
}
