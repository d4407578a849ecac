package toolboxdata;

public class ToolboxData {
}
