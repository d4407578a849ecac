/*
 * Lets database rows be read and assigned by an integer id.
 */
package pb;

/**
 * A row of a database table, known by its id.
 */
public interface DbEntity {

    int getId();

    void setId(int id);
}
