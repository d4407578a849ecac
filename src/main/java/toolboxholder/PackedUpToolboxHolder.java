/*
 * A ToolboxHolder subtype that adds nothing; it serves only as a distinct type.
 */
package toolboxholder;

public class PackedUpToolboxHolder extends ToolboxHolder {
}
