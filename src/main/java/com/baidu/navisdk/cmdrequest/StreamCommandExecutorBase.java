package com.baidu.navisdk.cmdrequest;

/**
 * An HTTP command without a file; the reply is kept as bytes as well as JSON.
 */
public abstract class StreamCommandExecutorBase extends CommandExecutorBase {
}
