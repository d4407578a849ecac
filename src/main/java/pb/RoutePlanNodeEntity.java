package pb;

public class RoutePlanNodeEntity {
}
