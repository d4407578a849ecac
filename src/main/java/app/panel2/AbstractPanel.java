/*
 * An empty abstract base that implements the raw PanelHost type, leaving getContent and isVisible
 * to subclasses.
 */
package app.panel2;

public abstract class AbstractPanel implements PanelHost {
}
