/*
 * Checked exception that carries only a message, declared by DataSource.resolve for a failed
 * lookup.
 */
package app.brules;

/**
 * A data source could not resolve a key.
 */
public class DataSourceException extends Exception {
    public DataSourceException(String message) {
        super(message);
    }
}
