/*
 * A suspend block that copies a User's id, sfId, first name, last name and initials into editable
 * preferences. Each field is set when present and removed when null, so no value from an earlier
 * user survives. A null user clears all five keys. apply runs the block through a fresh copy made
 * by create and returns UnitValue.INSTANCE.
 */
package app.playback;

import app.continuation.ContinuationHandle;
import app.core.UnitValue;
import app.coroutine.SuspendBlock;
import app.function.Combiner;
import app.intrinsics.CoroutineState;
import app.preferences.EditablePreferences;
import app.preferences.PreferenceKey;
import org.zenvarix.model.User;
import kotlin.ResultKt;

public final class SaveUserPreferences extends SuspendBlock implements Combiner {
    public Object value;
    public final User user;

    public SaveUserPreferences(User user, ContinuationHandle $completion) {
        super(2, $completion);
        this.user = user;
    }

    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle $completion) {
        SaveUserPreferences call = new SaveUserPreferences(user, $completion);
        call.value = value;
        return call;
    }

    @Override
    public final Object apply(Object p1, Object p2) {
        EditablePreferences preferences = (EditablePreferences) p1;
        // p1 must be EditablePreferences and p2 a ContinuationHandle, or the casts throw.
        SaveUserPreferences call = (SaveUserPreferences) create(preferences, (ContinuationHandle) p2);
        UnitValue unit = UnitValue.INSTANCE;
        call.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
        // Rethrows a failed Result before any key is touched.
        ResultKt.throwOnFailure(obj);
        EditablePreferences preferences = (EditablePreferences) this.value;
        User user = this.user;
        // For example, a user with id u1 and no last name writes u1 under userIdKey and removes
        // userLastNameKey.
        String id = user == null ? null : user.getId();
        PreferenceKey userIdKey = AppSettings.userIdKey;

        if (id == null) {
            preferences.remove(userIdKey);
        } else {
            preferences.set(userIdKey, user.getId());
        }

        // id is reused as a scratch variable for every later field, not just the user id.
        id = user == null ? null : user.getSfId();
        PreferenceKey sfidKey = AppSettings.userSfIdKey;

        if (id == null) {
            preferences.remove(sfidKey);
        } else {
            preferences.set(sfidKey, user.getSfId());
        }

        PreferenceKey firstNameKey = AppSettings.userFirstNameKey;

        // The null check runs before the getter, so a null user removes the key without
        // dereferencing it.
        if (user != null && (id = user.getFirstName()) != null) {
            preferences.set(firstNameKey, id);
        } else {
            preferences.remove(firstNameKey);
        }

        PreferenceKey lastNameKey = AppSettings.userLastNameKey;

        if (user != null && (id = user.getLastName()) != null) {
            preferences.set(lastNameKey, id);
        } else {
            preferences.remove(lastNameKey);
        }

        PreferenceKey initialsKey = AppSettings.userInitialsKey;

        // Only initials that are stored get printed. Missing initials are removed without a log
        // line.
        if (user != null && (id = user.getInitials()) != null) {
            preferences.set(initialsKey, id);
            String initials = id;

            System.out.println("[USER_TEST] AppSettings.updateUser (EDIT): " + initials);
        } else {
            preferences.remove(initialsKey);
        }

        return UnitValue.INSTANCE;
    }
}
