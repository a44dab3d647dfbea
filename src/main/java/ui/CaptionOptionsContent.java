package ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

import java.util.List;

import org.zenvarix.ott.fragment.OttVideoFragment;

/**
 * The TV player's caption options: "Off" and each caption track of the playing media (its label, else its
 * language); the one shown is marked. Choosing one shows it (and keeps it as the user's choice) and closes
 * the options.
 */
public final class CaptionOptionsContent extends ListPanelContent {
    private final Integer selected;
    private final List<TrackGroup> captionTrackGroups;
    private final OttVideoFragment fragment;

    public CaptionOptionsContent(Integer selected, List captionTrackGroups, OttVideoFragment fragment, boolean focused) {
        super(focused);
        this.selected = selected;
        this.captionTrackGroups = captionTrackGroups;
        this.fragment = fragment;
    }

    @Override
    protected void addRows(LinearLayout panel) {
        addOption(panel, "Off", null, 0, 0);
        int position = 1;
        if (captionTrackGroups != null) {
            for (TrackGroup group : captionTrackGroups) {
                for (int i = 0; i < group.length; i++) {
                    Format format = group.getFormat(i);
                    String name = format.label != null ? format.label : format.language != null ? format.language : "Captions " + position;
                    addOption(panel, name, group, i, position++);
                }
            }
        }
    }

    private void addOption(LinearLayout panel, String name, TrackGroup group, int index, int position) {
        TextView option = new TextView(panel.getContext());
        boolean chosen = selected != null && selected == position;
        option.setText(chosen ? "\u2713 " + name : name);
        option.setFocusable(true);
        option.setOnClickListener(v -> {
            fragment.getPlayerViewModel().selectCaptions(group, index);
            fragment.toggleCaptionOptionsPanel();
        });
        panel.addView(option);
    }
}
