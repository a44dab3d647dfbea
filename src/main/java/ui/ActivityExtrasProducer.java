package ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/** The extras producer of `by activityViewModels()` in the TV screens: the activity's default extras. */
public final class ActivityExtrasProducer implements Function0<Object> {
    private final Fragment fragment;
    private final int id;

    public ActivityExtrasProducer(Fragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public Object invoke() {
        return fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
