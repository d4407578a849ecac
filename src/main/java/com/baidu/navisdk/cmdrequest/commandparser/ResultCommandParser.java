/*
 * Runs commands whose result comes straight from a supplier registered per command envelope, with
 * no URL, parameters or response parsing. prepare selects the supplier, exec returns its result or
 * null when none is registered, and success or failure is reported once to the envelope's handler
 * as a Message with no payload.
 */
package com.baidu.navisdk.cmdrequest.commandparser;

import android.os.Message;

import com.baidu.navisdk.cmdrequest.CommandBase;
import com.baidu.navisdk.cmdrequest.CommandEnvelope;
import com.baidu.navisdk.cmdrequest.CommandResult;

import java.util.HashMap;

/**
 * 直接由注册的 ResultSupplier 提供结果的命令解析器
 */

public class ResultCommandParser extends CommandBase {
    public interface ResultSupplier {
        /**
         * @return CommandResult
         */
        public CommandResult parseResult();
    }

    /**
     * Static table shared by all instances; a second registration for an equal envelope overwrites
     * the first.
     */
    private static final HashMap<CommandEnvelope, ResultSupplier> parsers2 = new HashMap<CommandEnvelope, ResultSupplier>();
    public static final int TIMEOUT_MS2 = 10 * 1000;
    private ResultCommandParser.ResultSupplier currentParser2 = null;

    @Override
    protected void prepare(CommandEnvelope cmdEnvelope1){
        // Leaves currentParser2 null for an unregistered envelope, which makes exec return null.
        this.currentParser2 = parsers2.get(cmdEnvelope1);
    }

    public static void register(final CommandEnvelope cmdEnvelope,
                         ResultSupplier provider) {
        parsers2.put(cmdEnvelope, provider);
    }

    @Override
    protected CommandResult exec() {
        if (this.currentParser2 == null) {
            return null;
        } else {
            // The supplier's CommandResult is returned as is; nothing here checks or wraps it.
            return this.currentParser2.parseResult();
        }
    }

    @Override
    protected void handleSuccess() {
        // handled makes reporting one-shot across both success and failure.
        if (!envelope.handled) {
            Message message = envelope.handler.obtainMessage(envelope.what);
            // Only arg1 zero is sent; unlike the JSON parsers no response object is attached.
            message.arg1 = 0;
            message.sendToTarget();
            envelope.handled = true;
        }
    }

    @Override
    protected void handleFailure() {
        if (!envelope.handled) {
            Message message = envelope.handler.obtainMessage(envelope.what);
            message.arg1 = error.code;
            message.sendToTarget();
            envelope.handled = true;
        }
    }
}
