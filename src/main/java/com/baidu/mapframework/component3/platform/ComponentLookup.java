/*
 * Resolves a ComToken to one of the platform's running components, then to that component's
 * package name, sandbox activity, web template directory or entity. queryCom is the shared first
 * step: it scans ComPlatform.getRunningComs() and remembers each match by token. The other lookups
 * ask ComRuntimeManager for the component's RuntimeHolder and read one field from it, logging a
 * warning and returning null when the token, component or needed field is missing.
 */
package com.baidu.mapframework.component3.platform;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.SandboxActivity;

import com.baidu.mapframework.component2.message.IComEntity;
import com.baidu.mapframework.component2.message.base.ComToken;
import com.baidu.mapframework.component3.manager.Component;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

public class ComponentLookup {
    private static final String TAG = "com.baidu.mapframework.component3.platform.e";

    private final ComPlatform runtime;

    /**
     * Token-to-component matches found by queryCom; this class only adds entries, so once a token
     * has matched, later queries return that same component without scanning again.
     */
    private HashMap<ComToken, Component> componentCache = new HashMap();

    private final ComRuntimeManager env;

    private static final String WEB_DIR = "web";

    /**
     * Activities already returned by getSandboxActivity, keyed by token; only non-null activities
     * are stored.
     */
    private HashMap<ComToken, SandboxActivity> activityCache = new HashMap();

    public ComponentLookup(ComPlatform runtime, ComRuntimeManager env) {
        this.runtime = runtime;
        this.env = env;
    }

    /**
     * Logging is handed to a concurrent task on the sandbox module so the failing lookup does not
     * wait for it.
     */
    private void reportStat(final String msg) {
        ConcurrentManager.executeTask(Module.SAND_BOX_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                ControlLogStatistics.getInstance().addLog(msg);
            }
        }, ScheduleConfig.forData());
    }

    @Nullable
    public String getComPackage(@Nullable ComToken comToken) {
        if (comToken == null) {
            SwitchableLog.warn(TAG, "getComPackage param check failed");
            return null;
        }
        SwitchableLog.debug(TAG, "getComPackage " + comToken);

        Component component = queryCom(comToken);
        if (component != null) {
            // Finding the component is not enough: its holder must also carry a runtime, otherwise
            // the result is null with a separate warning.
            ComRuntimeManager.RuntimeHolder instance = env.getRuntimeHolder(component);
            if (instance.runtime != null) {
                return instance.runtime.getPackageName();
            }
            SwitchableLog.warn(TAG, "getComPackage com not be load");
            return null;
        }
        SwitchableLog.warn(TAG, "getComPackage not found target com");
        return null;
    }

    @Nullable
    public SandboxActivity getSandboxActivity(@Nullable ComToken comToken) {
        if (comToken == null) {
            SwitchableLog.warn(TAG, "getSandboxActivity param check failed");
            reportStat("getSandboxActivity_failed");
            return null;
        }
        SwitchableLog.debug(TAG, "getSandboxActivity " + comToken);
        // On a cache miss the activity comes from the component's RuntimeHolder; a missing
        // component logs com_not_found before the shared not-found handling below.
        SandboxActivity activity = activityCache.get(comToken);
        if (activity == null) {
            Component component = queryCom(comToken);
            if (component != null) {
                ComRuntimeManager.RuntimeHolder instance = env.getRuntimeHolder(component);
                activity = instance.sandbox;
            } else {
                reportStat("com_not_found");
            }
        }

        // A cache hit is stored again unchanged; a null result, from a missing component or a
        // holder without a sandbox, reports sandboxActivity_not_found and is never cached, so a
        // later call retries.
        if (activity != null) {
            activityCache.put(comToken, activity);
        } else {
            reportStat("sandboxActivity_not_found");
            SwitchableLog.warn(TAG, "getSandboxActivity not found");
        }
        return activity;
    }

    public String getWebTemplatePath(ComToken comToken) {
        if (comToken == null) {
            SwitchableLog.warn(TAG, "getWebTemplatePath param check failed");
            return null;
        }
        SwitchableLog.debug(TAG, "getWebTemplatePath" + comToken);

        Component component = queryCom(comToken);
        if (component != null) {
            ComRuntimeManager.RuntimeHolder instance = env.getRuntimeHolder(component);
            // The path is built from the holder's manager, so a holder without one gives null even
            // when the component was found.
            if (instance.manager == null) {
                SwitchableLog.warn(TAG, "getComPackage com not be load");
                return null;
            }
            // For a running dir of /data/app/com1 the result is /data/app/com1/web; the directory
            // is only named here, not checked for existence.
            File target = new File(instance.manager.getRunningDir(), WEB_DIR);
            return target.getAbsolutePath();
        }
        SwitchableLog.warn(TAG, "getWebTemplatePath not found target com");
        return null;
    }

    /**
     * Entity of the running instance the token names, or null when none has been created.
     */
    @Nullable
    public IComEntity queryEntity(@Nullable ComToken comToken) {
        Component component = queryCom(comToken);
        return component != null ? env.getRuntimeHolder(component).entity : null;
    }

    @Nullable
    public Component queryCom(@Nullable ComToken comToken) {
        if (comToken == null) {
            SwitchableLog.warn(TAG, "queryCom param check failed");
            return null;
        }
        SwitchableLog.debug(TAG, "queryCom " + comToken);

        // Only a cache miss walks the running components, so a cached token is not checked again
        // against the current running list.
        Component component = componentCache.get(comToken);
        if (component == null) {
            Iterator<Component> iterator = runtime.getRunningComs().iterator();
            while (iterator.hasNext()) {
                Component running = iterator.next();
                // All three parts must match; the runtime code is the component's hashCode as a
                // decimal string, so a token with id map, version 2 and runtime code 12345 matches
                // only a running component with that id and version whose hashCode() is 12345.
                if (TextUtils.equals(running.getId(), comToken.getComId())
                        && TextUtils.equals(running.getVersion(), comToken.getComVersion())
                        && TextUtils.equals(String.valueOf(running.hashCode()), comToken.getRuntimeCode())) {
                    component = running;
                    componentCache.put(comToken, component);
                    break;
                }
            }
        }

        // Misses are not cached, so an unmatched token is scanned again on the next call.
        if (component == null) {
            SwitchableLog.warn(TAG, "queryCom not found target com");
        }
        return component;
    }
}
