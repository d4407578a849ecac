package lb;

public class ApplicationProxy {
    private static final ApplicationProxy INSTANCE = new ApplicationProxy();

    public static ApplicationProxy getInstance() {
        return INSTANCE;
    }
}
