package toolboxholder;

public class PackedUpToolboxHolder {
}
