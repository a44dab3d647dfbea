package ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/**
 * The creation-extras producer of `by activityViewModels()` in the TV screens (the id told the
 * merged lambdas apart): the activity's default extras.
 */
public final class ViewModelExtrasProducer implements Function0<Object> {
    private final Fragment fragment;
    private final int id;

    public ViewModelExtrasProducer(Fragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public Object invoke() {
        return fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
