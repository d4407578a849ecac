/*
 * Carries no fields or methods; it serves only as a type.
 */
package panel;

public class PanelMode {
}
