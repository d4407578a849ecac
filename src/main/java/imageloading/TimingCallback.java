/*
 * Single callback that receives one measured duration as a long.
 */
package imageloading;

/**
 * 接收从提交到最终图片设置之间的耗时（毫秒）
 */
public interface TimingCallback {

    void onLoadDuration(long duration);
}
