/*
 * Per-request options, exposed as one public flag, enabled, that is read and written directly.
 */
package app.download;

/**
 * 单次请求的配置
 */
public class RequestConfig {
    public boolean enabled;
}
