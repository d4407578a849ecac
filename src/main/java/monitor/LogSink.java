package monitor;

public interface LogSink {
}
