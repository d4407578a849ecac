package ugcmodel;

public class ReportEvent {
}
