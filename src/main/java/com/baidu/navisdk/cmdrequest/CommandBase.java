/*
 * Template for one command run: execute stores the envelope and then calls prepare, exec and one
 * of the two handlers, all on the calling thread.
 */
package com.baidu.navisdk.cmdrequest;

/**
 * One run of a command: prepare, exec, then exactly one of handleSuccess or handleFailure.
 */
public abstract class CommandBase {

    protected CommandEnvelope envelope;
    protected CommandResult error;

    protected abstract void prepare(CommandEnvelope cmdEnvelope);

    protected abstract CommandResult exec();

    protected abstract void handleSuccess();

    protected abstract void handleFailure();

    public void execute(CommandEnvelope cmdEnvelope) {
        envelope = cmdEnvelope;
        prepare(cmdEnvelope);
        CommandResult result = exec();
        // A null result counts as failure. error is set only on the failure path, to the returned
        // result or to a new ERROR (-1), so handleFailure can read error.code; for example, an
        // HTTP 404 reply arrives as 404.
        if (result != null && result.code == CommandResult.OK) {
            handleSuccess();
        } else {
            error = result != null ? result : new CommandResult(CommandResult.ERROR);
            handleFailure();
        }
    }
}
