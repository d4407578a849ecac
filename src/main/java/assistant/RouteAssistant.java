package assistant;

public class RouteAssistant {
}
