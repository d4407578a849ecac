/*
 * Read-only view of a voice package: path, id, name, int size.
 */
package app.voice;

/**
 * 语音包信息接口
 */
public interface VoicePackage {
    
    String getPath();
    
    String getId();
    
    String getName();
    
    int getSize();
    
}
