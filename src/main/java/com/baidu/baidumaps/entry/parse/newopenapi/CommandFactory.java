/*
 * Maps a command key to an ApiCommand instance. The key's path, with its first character stripped,
 * is looked up in a static table of command classes. The matching class is built reflectively
 * through its single-String constructor. A few path names get the full original URI instead of the
 * key. Any failure during lookup or construction yields a FallbackApiCommand, so createCommand
 * never returns null.
 */
package com.baidu.baidumaps.entry.parse.newopenapi;

import com.baidu.baidumaps.entry.parse.newopenapi.command.ApiCommand;
import com.baidu.baidumaps.entry.parse.newopenapi.command.CostShareApiCommand;
import com.baidu.baidumaps.entry.parse.newopenapi.command.DirectionApiCommand;
import com.baidu.baidumaps.entry.parse.newopenapi.command.EnterPageCommand;
import com.baidu.baidumaps.entry.parse.newopenapi.command.FallbackApiCommand;
import com.baidu.baidumaps.entry.parse.newopenapi.command.ShowApiCommand;
import com.baidu.baidumaps.entry.parse.newopenapi.command.ShowMapApiCommand;
import com.baidu.baidumaps.entry.parse.newopenapi.command.WalletCommand;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class CommandFactory {

    /**
     * The table is filled once in the static block below. Every class listed must have a public
     * constructor taking one String, or creation falls back.
     */
    private static HashMap<String, Class<? extends ApiCommand>> COMMANDS = new HashMap<>();
    static{
        COMMANDS.put("show", ShowApiCommand.class);
        COMMANDS.put("direction", DirectionApiCommand.class);
        COMMANDS.put("cost_share", CostShareApiCommand.class);
        COMMANDS.put("?", ShowMapApiCommand.class);
        COMMANDS.put("wallet", WalletCommand.class);
        COMMANDS.put("gopage", EnterPageCommand.class);
    }

    /**
     * Any exception raised during creation is swallowed here: an unknown path, a missing
     * constructor, or a constructor that throws (wrapped in InvocationTargetException). In each
     * case the result is a FallbackApiCommand carrying both the key and the original URI.
     */
    public static ApiCommand createCommand(String key, String originUri) {
        try{
            return instantiateCommand(key, originUri);
        }catch (Exception e) {
            return new FallbackApiCommand(key, originUri);
        }
    }

    private static ApiCommand instantiateCommand(String key, String originUri) throws InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        String pathName = OpenApiUtils.getPathName(key);
        // An unknown path is signalled with InstantiationException so that it takes the same
        // fallback route as a reflection failure.
        if(!COMMANDS.containsKey(pathName)) {
            throw new InstantiationException();
        }
        String uri = key;
        // For these path names, the command receives originUri rather than the bare key.
        if("invokePlug".equals(pathName) || "bainuocomp".equals(pathName)
                || "footmark/achievement".equals(pathName) || "cost_share".equals(pathName)
                || "wallet".equals(pathName) || "mnp".equals(pathName)
                || "direction".equals(pathName) || "hwpush".equals(pathName)) {
            uri = originUri;
        }
        return COMMANDS.get(pathName).getConstructor(String.class).newInstance(uri);
    }
}
