/*
 * A two-argument suspend block that stores one string in the settings editor under navJsonKey and
 * mirrors it into the owning AppSettings' liveStreamProvider field. create binds a fresh copy to
 * the editor it receives, and apply runs that copy at once.
 */
package app.playback;

import continuations.SuspendLambdaBase;
import core.Unit;
import coroutines.Continuation;
import app.function.Combiner;
import preferences.SettingsEditor;

public final class PersistStringSetting extends SuspendLambdaBase implements Combiner {
    public final String $value;
    public final AppSettings this$0;
    public Object collector;

    public PersistStringSetting(String str, AppSettings appSettings, Continuation continuation) {
        super(2, continuation);
        this.$value = str;
        this.this$0 = appSettings;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PersistStringSetting persistStringSetting = new PersistStringSetting(this.$value, this.this$0, continuation);
        persistStringSetting.collector = obj;
        return persistStringSetting;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        PersistStringSetting persistStringSetting = (PersistStringSetting) create((SettingsEditor) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The block never suspends, so its return value is ignored and Unit is returned directly.
        persistStringSetting.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SettingsEditor settingsEditor = (SettingsEditor) this.collector;
        // The editor comes from create. On an instance that never went through create, collector
        // is null and this line throws.
        settingsEditor.set(AppSettings.navJsonKey, this.$value);
        this.this$0.liveStreamProvider = this.$value;
        return Unit.INSTANCE;
    }
}
