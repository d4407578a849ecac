/*
 * Holds the listener type for a UGC report operation; that listener declares no methods.
 */
package operation;

/**
 * A report operation of the UGC panel; its listener hears how the operation ended.
 */
public class ReportOperation {

    public interface ReportOperationListener {
    }
}
