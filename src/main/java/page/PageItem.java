package page;

/**
 * One item of a DataPage.
 */
public interface PageItem {
}
