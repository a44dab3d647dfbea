/*
 * Acts as an event handler for a module, and the kind fixed at construction picks one of three
 * actions. Kinds 0 and 1 read a "reset" flag from a map argument and pass it to the owner. Any
 * other kind republishes an incoming message's payload on the owner's clock tick topic.
 */
package reporting;

import java.util.HashMap;
import messaging.Handler2;
import messaging.Message;
import app.tracker.StringUtils;

public final class ClockHandler implements Handler2 {
    public final BaseModule owner;
    public final int kind;

    public ClockHandler(BaseModule owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object handle(Object p1) {
        final int kind = this.kind;
        final BaseModule baseModule = this.owner;
        switch (kind) {
            case 0: {
                final HashMap map = (HashMap) p1;
                // The flag defaults to false when there is no map or no "reset" key.
                baseModule.applyReset((map == null || !map.containsKey("reset")) ? Boolean.valueOf(false) : (Boolean) map.get("reset"));
                return null;
            }
            case 1: {
                final HashMap map2 = (HashMap) p1;
                // Only a stored value equal to TRUE is passed on, and every other value becomes
                // false.
                baseModule.clearReset((map2 == null || !Boolean.TRUE.equals(map2.get("reset"))) ? Boolean.valueOf(false) : (Boolean) map2.get("reset"));
                return null;
            }
            default: {
                // With a clock name of "main", the topic is "clock:main.tick".
                baseModule.eventBus.publish(new Message(((Message) p1).payload, StringUtils.concat(new StringBuilder("clock:"), baseModule.clockName, ".tick")));
                return null;
            }
        }
    }
}
