package lb;

public class ApplicationProxy {
}
