/*
 * Lets each item report a name resource id and an Rtklib id.
 */
package nav.config;

public interface NamedResource {
    int getNameResId();

    int getRtklibId();
}
