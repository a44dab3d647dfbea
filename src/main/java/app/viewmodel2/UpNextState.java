package app.viewmodel2;

import java.util.Objects;

import org.zenvarix.model.Item;

/**
 * Panel state of the up-next card: the seconds left before the next item, the item, and whether
 * it starts by itself when the count ends.
 */
public final class UpNextState implements PanelState {
   public final int seconds;
   public final Item nextItem;
   public final boolean autoPlay;

   public UpNextState(int seconds, Item nextItem, boolean autoPlay) {
      this.seconds = seconds;
      this.nextItem = nextItem;
      this.autoPlay = autoPlay;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof UpNextState)) {
         return false;
      }
      UpNextState that = (UpNextState) other;
      return seconds == that.seconds && autoPlay == that.autoPlay && Objects.equals(nextItem, that.nextItem);
   }

   @Override
   public int hashCode() {
      return (seconds * 31 + Objects.hashCode(nextItem)) * 31 + (autoPlay ? 1231 : 1237);
   }

   @Override
   public String toString() {
      return "UpNextState(seconds=" + seconds + ", nextItem=" + nextItem + ", autoPlay=" + autoPlay + ")";
   }
}
