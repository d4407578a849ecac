package panel;

public class BasePanelPresenter<T> {
}
