package headpanel;

public class HeadPanelPresenter<T> {
}
