// Stand-in for the TTS SDK's custom resource parameters.
package com.baidu.tts.param;

public class CustomResourceParams {
    private String mPath;

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }
}
