package route;

public class ViaNodeManager {
}
