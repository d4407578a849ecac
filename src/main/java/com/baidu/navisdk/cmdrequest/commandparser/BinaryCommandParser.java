/*
 * Runs commands whose request details and reply handling come from a data source registered per
 * command envelope in a static table. prepare looks up the source for the envelope, and the URL,
 * parameter and response-parsing hooks delegate to it, returning null when none is registered, so
 * prepare must run before them. exec refuses to run while the source is not ready. Success and
 * failure are each reported once to the envelope's handler as a Message, with arg1 zero or the
 * error code.
 */
package com.baidu.navisdk.cmdrequest.commandparser;

import android.os.Message;

import app.download.NameValue;

import com.baidu.navisdk.cmdrequest.CommandEnvelope;
import com.baidu.navisdk.cmdrequest.CommandResponse;
import com.baidu.navisdk.cmdrequest.CommandResult;
import com.baidu.navisdk.cmdrequest.StreamCommandExecutorBase;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 模板：将命令和其对应的解析器放在hashmap中，根据命令取得解析器以进行解析
 */

public class BinaryCommandParser extends StreamCommandExecutorBase {
    /**
     * Supplies per-command request details and consumes the reply; exec checks getStatus against
     * STATUS_READY before running.
     */
    public static interface CommandDataSource {
        public static final int STATUS_READY = 1;
        public static final int STATUS_ERROR = 2;
        public int getStatus();
        public String getUrl();
        public List<NameValue> getParams();
        public boolean parseJson(JSONObject json);
        public void parseData(byte [] bytes);
    }
    public static final String LOG_TAG = "c";

    /**
     * Static, so registrations are shared by every instance; lookup uses CommandEnvelope equality,
     * and registering the same envelope again replaces the earlier source.
     */
    private static final HashMap<CommandEnvelope, CommandDataSource> parsers = new HashMap<CommandEnvelope, CommandDataSource>();

    public static final int TIMEOUT_MS = 10 * 1000;

    /**
     * Set by prepare; stays null when the envelope was never registered, and then every delegating
     * hook returns null.
     */
    private CommandDataSource currentParser = null;

    /**
     * 注册命令及其对应的解析器
     */
    public static void register(
            final CommandEnvelope cmdEnvelope, CommandDataSource parser) {
        parsers.put(cmdEnvelope, parser);
    }

    @Override
    protected CommandResult exec() {
        // 解析器状态不是 STATUS_READY 时返回 null
        if (this.currentParser != null) {
            // A source in STATUS_ERROR, or with any status other than 1, makes exec return null
            // without calling the base implementation.
            if (this.currentParser.getStatus() != CommandDataSource.STATUS_READY) {
                return null;
            }
        }
        return super.exec();
    }

    @Override
    protected String getUrl() {
        return this.currentParser != null ? this.currentParser.getUrl() : null;
    }

    @Override
    protected List<NameValue> getParams() {
        if (this.currentParser != null) {
            return this.currentParser.getParams();
        } else {
            return null;
        }
    }

    @Override
    protected void parseResponse() {
        if (this.currentParser != null) {
            // The boolean from parseJson is not checked, so the outcome reported to the handler
            // does not depend on it.
            this.currentParser.parseJson(responseJson);
        }
    }

    @Override
    protected void prepare(CommandEnvelope cmdEnvelope) {
        this.currentParser = parsers.get(cmdEnvelope);
    }

    @Override
    protected void handleSuccess() {
        // The handled flag makes reporting one-shot: once either success or failure has sent a
        // message, later calls do nothing.
        if (!envelope.handled) {
            SwitchableLog.c(LOG_TAG, "exec() handleSuccess");
            Message message = envelope.handler.obtainMessage(envelope.what);
            // Zero marks success; handleFailure puts error.code in arg1 instead.
            message.arg1 = 0;
            // The receiver gets the envelope together with the raw response JSON, whatever
            // parseJson did with it.
            message.obj = new CommandResponse(envelope, responseJson);
            message.sendToTarget();
            envelope.handled = true;
        }
    }

    @Override
    protected void handleFailure() {
        if (!envelope.handled) {
            Message message = envelope.handler.obtainMessage(envelope.what);
            // Failure messages carry only the error code and no obj.
            message.arg1 = error.code;
            message.sendToTarget();
            envelope.handled = true;
        }
    }
}
