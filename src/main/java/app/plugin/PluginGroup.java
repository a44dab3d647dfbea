/*
 * Holds one plugin's named group of PluginKey entries, keyed by namespace:pluginName as
 * PluginManager.addHook builds them.
 */
package app.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class PluginGroup {

   public Plugin plugin;
   public String name;
   public HashMap entries;

   /**
    * Copies the map's values, not its keys, into a new list sized to the map, in the map's
    * iteration order.
    */
   public final ArrayList toList() {
      ArrayList list = new ArrayList(this.entries.size());
      Iterator iterator = this.entries.values().iterator();
      while (iterator.hasNext()) {
         PluginKey pluginKey = (PluginKey) iterator.next();
         list.add(pluginKey);
      }
      return list;
   }
}
