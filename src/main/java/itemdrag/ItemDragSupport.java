package itemdrag;

public interface ItemDragSupport {
}
