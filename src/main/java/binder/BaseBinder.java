/*
 * Abstract CellBinder that adds nothing of its own, leaving CellBinder's contract to subclasses.
 */
package binder;

import cardevent.CellBinder;

public abstract class BaseBinder implements CellBinder {
}
