/*
 * Saves the enabled caption track group id and index into a preferences edit, then copies the same
 * values into AppSettings. The instance is built with the two values and the settings object. When
 * invoked with the MutablePreferences being edited, create makes a copy bound to that edit in
 * scope, and invokeSuspend writes or removes each key. A null value removes its key rather than
 * storing anything.
 */
package app.playback;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class SetAttributesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppSettings viewModel;
    public final Integer sortOrder;
    public Object scope;
    /**
     * Despite its name, this holds the value written under the caption track group id key;
     * sortOrder holds the value for the index key.
     */
    public final String userId;

    public SetAttributesCoroutine(String str, Integer num, AppSettings appSettings, Continuation continuation) {
        // Arity 2 matches invoke, which takes the preferences and a continuation.
        super(2, continuation);
        this.userId = str;
        this.sortOrder = num;
        this.viewModel = appSettings;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.userId;
        Integer num = this.sortOrder;
        SetAttributesCoroutine setAttributesCoroutine = new SetAttributesCoroutine(str, num, this.viewModel, continuation);
        setAttributesCoroutine.scope = obj;
        return setAttributesCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body directly and returns Unit without checking for a suspended marker; the
        // body makes no suspending calls.
        SetAttributesCoroutine setAttributesCoroutine = (SetAttributesCoroutine) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        setAttributesCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown before any key is touched, so a failed resume leaves the
        // edit unchanged.
        ResultKt.throwOnFailure(obj);
        MutablePreferences settings = (MutablePreferences) this.scope;
        Preferences.Key groupIdKey = AppSettings.Companion.getENABLED_CAPTION_TRACK_GROUP_ID();
        String str = this.userId;
        // For example, userId "g1" with sortOrder null stores "g1" under the group id key and
        // deletes the index key.
        if (str != null) {
            settings.set(groupIdKey, str);
        } else {
            settings.remove(groupIdKey);
        }
        Preferences.Key indexKey = AppSettings.Companion.getENABLED_CAPTION_TRACK_INDEX();
        Integer num = this.sortOrder;
        if (num != null) {
            settings.set(indexKey, new Integer(num.intValue()));
        } else {
            settings.remove(indexKey);
        }
        // Updates the in-memory AppSettings to the values this edit wrote, including nulls for
        // keys that were removed.
        AppSettings appSettings = this.viewModel;
        appSettings.setEnabledCaptionTrackGroupId(str);
        appSettings.setEnabledCaptionTrackIndex(num);
        return Unit.INSTANCE;
    }
}
