/*
 * Registers plugins by key and sends entries, handlers and values on to targetBus, keying entries
 * and handlers by colon-joined strings. Hooks are kept separately: each target's namespace:name
 * maps to a list of PluginGroups, in the order they were added. invokePlugin finds a plugin by key
 * and passes it a list. The disabled flag stops addPlugin, logValue and invokePlugin, while
 * addEntry, postEvent and addHook run whether or not it is set.
 */
package app.plugin;

import app.bridge.DebugLogger;
import app.bridge.Handler2;
import app.bridge.HookTarget;
import app.event.EventBus;
import app.net.rx.ValueHolder;
import app.tracker.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class PluginManager {

   public ValueHolder log;
   public boolean disabled;
   public DebugLogger logger;
   public String logTag;
   public EventBus sourceBus;
   public EventBus targetBus;
   public HashMap plugins;
   public HashMap hooks;

   public final void addPlugin(Plugin plugin) {
      if (this.disabled) {
         return;
      }
      String key = plugin.key;
      HashMap plugins = this.plugins;
      if (plugins.get(key) != null) {
         Object logger = this.logger;
         String tag = this.logTag;
         String message = "#addPlugin > Replacing plugin: " + plugin.key;

         ((ValueHolder) logger).logInfo(tag, message);
      }

      // put overwrites any earlier plugin with the same key, so the last one added wins, and
      // attach is called on it only after it is stored.
      plugins.put(key, plugin);
      plugin.attach(this);
   }

   public final void addEntry(String namespace, String name, HashMap entries) {

      String key = StringUtils.concat(namespace, ":", name);
      this.targetBus.putEntries(entries, key);
   }

   public final void postEvent(Plugin plugin, String name, Handler2 handler) {

      String key = plugin.key;
      // The handler key is the plugin's key, a colon and the name, e.g. key "ns:p" with name
      // "click" gives "ns:p:click".
      key = key + ":" + name;
      this.targetBus.setHandler(key, handler);
   }

   public final void logValue(String namespace, Object value) {
      if (this.disabled) {
         return;
      }
      this.targetBus.dispatch(namespace, value);
   }

   public final void addHook(HookTarget target, Plugin plugin, String name, ArrayList keys) {
      String hookKey = target.namespace + ":" + target.name;
      PluginGroup group = new PluginGroup();
      group.name = name;
      group.entries = new HashMap();
      group.plugin = plugin;
      // A null keys list leaves the group with an empty entries map, and two keys sharing
      // namespace and pluginName collapse to the later one.
      if (keys != null) {
         Iterator iterator = keys.iterator();

         while (iterator.hasNext()) {
            PluginKey pluginKey = (PluginKey) iterator.next();

            String entryKey = pluginKey.namespace + ":" + pluginKey.pluginName;
            HashMap entries = group.entries;
            entries.put(entryKey, pluginKey);
         }
      }

      HashMap hooks = this.hooks;
      // The list for a hookKey is created on its first use, and later groups are appended in call
      // order.
      if (hooks.containsKey(hookKey)) {
         ((List) hooks.get(hookKey)).add(group);
         return;
      }

      ArrayList groups = new ArrayList();
      hooks.put(hookKey, groups);
      ((List) hooks.get(hookKey)).add(group);
   }

   public final Object invokePlugin(String namespace, ArrayList value) {
      if (this.disabled) {
         return null;
      }
      Plugin plugin = (Plugin) this.plugins.get(namespace);
      // Returns null when the manager is disabled, no plugin has this key, or value is null or
      // empty, so only a non-empty list reaches invoke.
      if (plugin != null && value != null) {
         return value.size() == 0 ? null : plugin.invoke(value);
      }
      return null;
   }
}
