/*
 * Contract for a router command: receive parsed parameters, decide retention, release resources.
 */
package com.baidu.mapframework.webshell;

import java.util.HashMap;

public interface WebShellCommand {

    void handleParams(HashMap<String, String> params);
    
    boolean shouldRetain(WebShellRouter router);
    
    void clear();
}
