/*
 * Empty class that declares no fields or methods.
 */
package banner;

public class BannerEvents {
}
