/*
 * Process-wide dispatcher: sendRequest picks the command class on the caller's thread, then runs
 * it on a cached thread pool, which reuses idle threads and adds new ones when needed.
 */
package com.baidu.navisdk.cmdrequest;

import com.baidu.navisdk.cmdrequest.commandparser.CmdGeneralHttpRequestFunc;
import com.baidu.navisdk.cmdrequest.commandparser.JsonCommandParser;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each command off the main thread; the reply goes to the envelope's handler.
 */
public class CommandCenter {
    private static final CommandCenter INSTANCE = new CommandCenter();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static CommandCenter getInstance() {
        return INSTANCE;
    }

    public void sendRequest(final CommandEnvelope envelope) {
        // Only an envelope whose cmd equals CMD gets the general HTTP command; any other cmd,
        // including null, goes to JsonCommandParser. The callback for a general command must be
        // registered with setupRequest before this call, because prepare removes it from the map
        // on the pool thread.
        final CommandBase command = CmdGeneralHttpRequestFunc.CMD.equals(envelope.cmd)
                ? new CmdGeneralHttpRequestFunc() : new JsonCommandParser();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                command.execute(envelope);
            }
        });
    }
}
