/*
 * A one-method lookup that maps a key and a data id to a string, and reports failure through the
 * checked DataSourceException.
 */
package app.brules;

/**
 * Gives the key an action item takes for its data id.
 */
public interface DataSource {
    String resolve(String key, String dataId) throws DataSourceException;
}
