package app.viewmodel2;

/** The item the TV player screen has chosen to play (set before it plays). */
public final class VideoSelection {
    public String itemId;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
