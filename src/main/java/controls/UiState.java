package controls;

/** What the TV player's side panels show (OttVideoFragment): nothing, the item's info, up next or the caption options. */
public interface UiState {
}
