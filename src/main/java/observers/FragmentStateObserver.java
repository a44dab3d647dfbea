package observers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.zenvarix.ott.fragment.OttSignInRequiredFragment;

/**
 * State observers of the TV screens (a merged lambda class: the id picks the screen). Id 8, the
 * sign-in-required screen: once the main content has stopped loading (FALSE), the sign-in button
 * takes the focus.
 */
public final class FragmentStateObserver implements Function1<Object, Unit> {
    private final Object owner;
    private final int id;

    public FragmentStateObserver(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public Unit invoke(Object value) {
        if (id == 8 && Boolean.FALSE.equals(value)) {
            OttSignInRequiredFragment fragment = (OttSignInRequiredFragment) owner;
            if (fragment.binding != null) {
                fragment.binding.signInButton.requestFocus();
            }
        }
        return Unit.INSTANCE;
    }
}
