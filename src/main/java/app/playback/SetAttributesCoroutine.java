package app.playback;

import app.coroutine.SuspendCallback;
import app.coroutine.internal.CoroutineState;
import app.coroutine.jvm.SuspendBlock;
import app.function.Combiner;
import app.lang.UnitValue;
import app.prefs.MutableSettings;
import app.prefs.SettingKey;

/**
 * Settings edit block that stores the caption track group id and index, then mirrors both onto
 * AppSettings.
 */
public final class SetAttributesCoroutine extends SuspendBlock implements Combiner {
    public final AppSettings viewModel;
    public final Integer sortOrder;
    public Object scope;
    public final String userId;

    public SetAttributesCoroutine(String str, Integer num, AppSettings appSettings, SuspendCallback continuation) {
        super(2, continuation);
        this.userId = str;
        this.sortOrder = num;
        this.viewModel = appSettings;
    }

    @Override
    public final SuspendCallback create(Object obj, SuspendCallback continuation) {
        String str = this.userId;
        Integer num = this.sortOrder;
        // A fresh instance per run carries the captured values; scope becomes the MutableSettings
        // to edit.
        SetAttributesCoroutine setAttributesCoroutine = new SetAttributesCoroutine(str, num, this.viewModel, continuation);
        setAttributesCoroutine.scope = obj;
        return setAttributesCoroutine;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Runs the block at once and returns Unit; invokeSuspend here never returns the suspended
        // marker.
        SetAttributesCoroutine setAttributesCoroutine = (SetAttributesCoroutine) create((MutableSettings) obj, (SuspendCallback) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        setAttributesCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        com.facebook.imagepipeline.producers.n_2.K(obj);
        MutableSettings settings = (MutableSettings) this.scope;
        SettingKey groupIdKey = AppSettings.enabledCaptionTrackGroupIdKey;
        String str = this.userId;
        // Null means "no track", so the key is removed rather than set. Example: userId null with
        // sortOrder 2 removes the group id key and stores index 2.
        if (str != null) {
            settings.set(groupIdKey, str);
        } else {
            settings.remove(groupIdKey);
        }
        SettingKey indexKey = AppSettings.enabledCaptionTrackIndexKey;
        Integer num = this.sortOrder;
        if (num != null) {
            settings.set(indexKey, new Integer(num.intValue()));
        } else {
            settings.remove(indexKey);
        }
        // The fields are set only after both keys are written, so AppSettings ends up with the
        // same pair that was stored.
        AppSettings appSettings = this.viewModel;
        appSettings.enabledCaptionTrackGroupId = str;
        appSettings.enabledCaptionTrackIndex = num;
        return UnitValue.INSTANCE;
    }
}
