package toolboxholder;

public class ToolboxHolder {
}
