package app.navi.ui;

import com.baidu.navisdk.model.datastruct.c_2;

public interface RouteResultHandler {
    /**
     * This c_2 is the datastruct package's type, unrelated to the c_2 imported in VoiceRecognizer.
     */
    boolean handle(c_2 params);
    void destroy();
}
