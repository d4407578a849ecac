/*
 * Carries no fields or methods; it serves only as a type.
 */
package routepresenter;

public class RouteResultPresenter {
}
