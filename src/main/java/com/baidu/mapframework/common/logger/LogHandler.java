/*
 * Writes LogRecord messages on the thread of the given looper through one cached LogWriter. That
 * writer is chosen from LogManager.globalConfig and replaced when the config's type changes.
 */
package com.baidu.mapframework.common.logger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LogHandler extends Handler{
    private LogWriter writer;

    public LogHandler(Looper looper) {
        super(looper);
    }

    /**
     * Without a global config, a LOGCAT config is used. On a type change the old writer is stopped
     * before the new one is created. A null writer is requested again on every message.
     */
    private LogWriter getWriter(){

        LoggerConfig config = LogManager.globalConfig;

        if(config == null)
            config = new LoggerConfig().setType(LogWriter.LogType.LOGCAT);

        if(this.writer == null)
            this.writer = LogWriterFactory.createWriter(config);
        else if(!this.writer.getType().equals(config.getType())){
            writer.stop();
            this.writer = LogWriterFactory.createWriter(config);
        }

        return this.writer;
    }

    public void stopWriter(){
        if(this.writer != null)
            this.writer.stop();
    }

    @Override
    public void handleMessage(Message msg){

        // Messages whose obj is not a LogRecord are ignored.
        if(msg != null && msg.obj != null && msg.obj instanceof LogRecord ){
            LogRecord record = (LogRecord)msg.obj;

            LogWriter writer = getWriter();

            if(writer != null)
                writer.write(record);
        }
    }
}
