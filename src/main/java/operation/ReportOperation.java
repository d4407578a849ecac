package operation;

public class ReportOperation {
}
