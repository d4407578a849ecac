package ugclistener;

public interface RouteReportListener {
}
