/*
 * Saved state that lets ProfileRepository.readProfile resume after it suspends; result holds the
 * resume value and label the resume point.
 */
package app.playback;

import app.coroutine.SuspendCallback;
import app.coroutine.jvm.ContinuationBase;
import app.store.ProfileRepository;

public final class ProfileContinuationFoxtrot extends ContinuationBase {
    public Object result;
    public int label;
    public final ProfileRepository repository;

    public ProfileContinuationFoxtrot(ProfileRepository profileRepository, SuspendCallback continuation) {
        super(continuation);
        this.repository = profileRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        // Setting the sign bit leaves the lower label bits unchanged, then readProfile is
        // re-entered with a null argument and this frame.
        return this.repository.readProfile(null, this);
    }
}
