package toolboxholder;

public class ExpandedToolboxHolder {
}
