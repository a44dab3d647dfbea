/*
 * An immutable triple of namespace, plugin name and key, where an empty key is replaced by
 * StringUtils.concat of namespace, ":" and pluginName.
 */
package app.plugin;

import app.tracker.StringUtils;

public final class PluginKey {

   public final String namespace;
   public final String pluginName;
   public final String key;

   public PluginKey(String namespace, String pluginName, String key) {
      this.namespace = namespace;
      this.pluginName = pluginName;
      if (key.equals("")) {
         this.key = StringUtils.concat(namespace, ":", pluginName);
      } else {
         this.key = key;
      }
   }
}
