/*
 * Event that carries one File reference, fixed at construction and read through getFile.
 */
package app.event;

import com.baidu.mapframework.common.beans.BaseEvent;

import java.io.File;

/**
 * 传输File的Event
 */

public class FileEvent extends BaseEvent {
	private File file;
	public FileEvent(File file) {
		this.file = file;
	}
	
	public File getFile() {
		return file;
	}
}
