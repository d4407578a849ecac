package app.event;

/**
 * 空的 Action 事件对象
 */

public class EmptyActionEvent extends ActionEvent {

}
