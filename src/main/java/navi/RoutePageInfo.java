package navi;

public class RoutePageInfo {
}
