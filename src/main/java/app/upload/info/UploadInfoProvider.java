/*
 * Supplies text to upload, takes a VoiceCommand listener, and is released when done.
 */
package app.upload.info;

import app.navi.scene.VoiceCommand;

public interface UploadInfoProvider {

    void attachListener(VoiceCommand command);

    String infoToUpload();

    void release();
}
