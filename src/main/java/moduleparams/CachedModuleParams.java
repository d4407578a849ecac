/*
 * Extends the base module inputs with a concurrent map from NavModule keys to ViewModule
 * instances.
 */
package moduleparams;

import app.layout.NavModule;
import viewmodule.ViewModule;

import java.util.concurrent.ConcurrentHashMap;

public class CachedModuleParams extends BaseModuleParams {

    public ConcurrentHashMap<NavModule, ViewModule> entries;
}
