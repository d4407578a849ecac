package com.baidu.navisdk.module.asr;

public class AsrSceneUtil {

    private static int scene;
    private static String resultText;

    public static int getScene() {
        return scene;
    }

    public static void setScene(int type) {
        scene = type;
    }

    public static String getResultText() {
        return resultText;
    }

    public static void setResultText(String text) {
        resultText = text;
    }
}
