/*
 * Gives each layer a fixed zIndex: INVALID is negative, and the other layers step up 0x1000 apart
 * from zero.
 */
package app.layout;

/**
 * 分Layer设置Module的zIndex。
 */
public enum ModuleLayer {
    INVALID(-0x1000),
    SUPPORT_MODULE(0),
    NORMAL_BUSINESS_MODULE(0x1000),
    LAZY_BUSINESS_MODE(0x2000);

    private int zIndex;

    ModuleLayer(int zIndex) {
        this.zIndex = zIndex;
    }

    public int getZIndex() {
        return zIndex;
    }
}
