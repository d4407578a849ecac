package perf;

public interface ApmService {
}
