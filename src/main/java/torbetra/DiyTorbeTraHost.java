/*
 * Host contract that exposes a view state and a callback, along with a fixed view name and view
 * type 2.
 */
package torbetra;

public interface DiyTorbeTraHost {

    String DIY_SPEAK_VIEW_NAME = "com.baidu.navisdk.BNDiyTorbeTra"; // 自定义小窗名称
    int DIY_VIEW_TYPE = 2;

    TorbeTraState getViewState();

    TorbeTraCallback getCallback();

}
