/*
 * Maps channel names to ChannelHandler instances and finds the handler for a subscriber's event
 * type. register stores each handler by name in a map and also appends it to a list in
 * registration order. findHandler searches only that list, matching on the handler's handlerClass.
 * CHANNEL_NAMES is static, so all instances share it; it starts with four built-in names and grows
 * as new names are registered.
 */
package com.baidu.mapframework.bmes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChannelRegistry {
  public static final String NLP = "nlp";
  public static final String PUSH_STATUS = "pushstatus";
  public static final String NOTICE_BAR = "noticebar";

  public static final String MPSDK = "mpsdk";

  /**
   * bmes管理的消息域信息
   */
  public static final List<String> CHANNEL_NAMES = new ArrayList<String>();

  static {
    CHANNEL_NAMES.add(ChannelRegistry.PUSH_STATUS);
    CHANNEL_NAMES.add(ChannelRegistry.NOTICE_BAR);
    CHANNEL_NAMES.add(ChannelRegistry.NLP);
    CHANNEL_NAMES.add(ChannelRegistry.MPSDK);
  }

  final Map<String, ChannelHandler> handlers = new HashMap<String, ChannelHandler>();
  final List<ChannelHandler> handlerList = new ArrayList<ChannelHandler>();

  /*
   * package visibility only
   */
  ChannelRegistry() {

  }

  /**
   * @param channel {@link ChannelRegistry}
   * @param handler {@link ChannelHandler}
   */
  public void register(String channel, ChannelHandler handler) {
    // Registering the same name twice adds no second list entry. The map keeps only the newer
    // handler, but handlerList keeps both, so findHandler may still return the older one if both
    // have the same class.
    if (!CHANNEL_NAMES.contains(channel)) {
      CHANNEL_NAMES.add(channel);
    }
    handlers.put(channel, handler);
    handlerList.add(handler);
  }

  /**
   * 根据eventType找到对应的ChannelHandler
   *
   * @param eventType The generic argument on EventSubscriber
   * @return ChannelHandler on success, otherwise null
   */
  ChannelHandler findHandler(Class<?> eventType) {
    // Linear scan in registration order; the first handler whose class equals eventType wins, and
    // null means none matched.
    for (ChannelHandler handler : handlerList) {
      if (handler.handlerClass.equals(eventType)) {
        return handler;
      }
    }

    return null;
  }
}
