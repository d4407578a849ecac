/*
 * Implementations do all their work in loadFeature; the interface itself holds no state.
 */
package function.config;

/**
 * 功能配置：把一组功能开关写入 FuncFeature
 */
public interface FuncConfig {
    void loadFeature();
}
