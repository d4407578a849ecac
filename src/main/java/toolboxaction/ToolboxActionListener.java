package toolboxaction;

public interface ToolboxActionListener {
}
