package perf;

public interface PerfRecorderFactory {
}
