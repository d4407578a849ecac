/*
 * Declares the open API command contract: a readiness check, and an action run against a host.
 */
package com.baidu.baidumaps.entry.parse.newopenapi.command;

import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiHost;

/**
 * Base class for open api.
 *
 */
public abstract class ApiCommand {

    public abstract boolean canExecute();

    public abstract void execute(OpenApiHost host);

}
