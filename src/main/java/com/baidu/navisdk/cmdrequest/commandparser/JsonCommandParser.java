/*
 * Runs JSON commands whose URL, parameters, file name, file and reply parsing come from a parser
 * registered per command envelope in a static table. prepare looks up the parser for the envelope,
 * and every delegating hook returns null when none is registered, so prepare must run before them.
 * exec refuses to run while the parser is not ready. The outcome goes once to the envelope's
 * handler as a Message whose arg1 is zero on success, with a response wrapping the JSON, or the
 * error code on failure.
 */
package com.baidu.navisdk.cmdrequest.commandparser;

import android.os.Message;

import app.download.NameValue;

import com.baidu.navisdk.cmdrequest.CommandEnvelope;
import com.baidu.navisdk.cmdrequest.CommandExecutorBase;
import com.baidu.navisdk.cmdrequest.CommandResponse;
import com.baidu.navisdk.cmdrequest.CommandResult;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 解析器模板：将命令和其对应的解析器放在HashMap中，根据命令取得解析器以进行解析
 * <p/>
 * 解析json字符串
 **/

public class JsonCommandParser extends CommandExecutorBase {
    /**
     * Per-command parser; besides the request details it can name a file and a File, which the
     * base executor reads through getFileName and getFile.
     */
    public static interface ParsedCommandData {
        public static final int STATUS_READY = 1;
        public static final int STATUS_ERROR = 2;

        public int getStatus();

        public String getUrl();

        public String getFileName();

        public List<NameValue> getParams();

        public boolean parseJson(JSONObject json);

        public File getFile();
    }

    public static final String LOG_TAG = "b";

    /**
     * Static and shared by every instance; registering the same envelope twice keeps only the
     * later parser.
     */
    private static final HashMap<CommandEnvelope, ParsedCommandData> parsers = new HashMap<CommandEnvelope, ParsedCommandData>();

    public static final int TIMEOUT_MS = 10 * 1000;

    /**
     * Null until prepare finds a registered parser; all hooks below check it and fall back to
     * null.
     */
    private ParsedCommandData currentParser = null;

    /**
     * 根据cmdEnvelope取得对应的currentParser
     */
    @Override
    protected void prepare(CommandEnvelope cmdEnvelope) {
        this.currentParser = parsers.get(cmdEnvelope);
    }

    /**
     * 注册命令及其对应的解析器
     */
    public static void register(final CommandEnvelope cmdEnvelope,
                         ParsedCommandData parser) {
        parsers.put(cmdEnvelope, parser);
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
    protected CommandResult exec() {
        // 解析器状态不是 STATUS_READY 时返回 null
        if (this.currentParser != null) {
            // Any status other than STATUS_READY, for example STATUS_ERROR, stops exec with a null
            // result before the base executor runs.
            if (this.currentParser.getStatus() != ParsedCommandData.STATUS_READY) {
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
    protected String getFileName() {
        return this.currentParser != null ? this.currentParser.getFileName() : null;
    }

    @Override
    protected File getFile() {
        return this.currentParser != null ? this.currentParser.getFile() : null;
    }

    @Override
    protected void parseResponse() {
        if (this.currentParser != null) {
            // The boolean returned by parseJson is ignored here, so a false result does not turn
            // success into failure.
            this.currentParser.parseJson(responseJson);
        }
    }

    @Override
    protected void handleSuccess() {
        // The handled flag ensures only the first of success or failure sends a message for this
        // envelope.
        if (!envelope.handled) {
            SwitchableLog.c(LOG_TAG, "exec() handleSuccess");
            Message message = envelope.handler.obtainMessage(envelope.what);
            // arg1 of zero signals success to the handler; failure puts error.code there.
            message.arg1 = 0;
            // The response wraps the envelope and the full responseJson, not anything the parser
            // extracted.
            message.obj = new CommandResponse(envelope, responseJson);
            message.sendToTarget();
            envelope.handled = true;
        }
    }

    @Override
    protected void handleFailure() {
        if (!envelope.handled) {
            Message message = envelope.handler.obtainMessage(envelope.what);
            // No obj is attached on failure, so receivers must read the outcome from arg1 alone.
            message.arg1 = error.code;
            message.sendToTarget();
            envelope.handled = true;
        }
    }
}
