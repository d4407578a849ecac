/*
 * Carries no fields or methods; it serves only as a type.
 */
package route;

public class RouteBuilder {
}
