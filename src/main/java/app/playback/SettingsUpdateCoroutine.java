/*
 * Copies client settings, received as key/value pairs, into the player preferences scope. create
 * binds a new instance to its scope argument, and invoke builds one and runs its body at once.
 * invokeSuspend walks the list once without suspending. Each entry whose key equals the name of
 * one of six AppSettings entries is stored under that entry. Entries with a null key or value, and
 * keys that match none of the six, are skipped.
 */
package app.playback;

import java.util.List;

import org.zenvarix.model.ClientSetting;

import continuations.Continuation;
import core.Unit;
import coroutines.SuspendLambda;
import functions.Function2;
import preferences.PlayerScope;
import suspension.CoroutineState;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class SettingsUpdateCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final List settings;

    public SettingsUpdateCoroutine(List list, Continuation continuation) {
        super(2, continuation);
        this.settings = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new instance shares the same settings list and takes the given object as its scope,
        // which invokeSuspend reads as the preferences.
        SettingsUpdateCoroutine coroutine = new SettingsUpdateCoroutine(this.settings, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        SettingsUpdateCoroutine coroutine = (SettingsUpdateCoroutine) create((PlayerScope) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so invoke ignores its return value and reports Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
        // Rethrows when the coroutine was resumed with a failure, before any setting is written.
        ResultKt.throwOnFailure(result);
        PlayerScope preferences = (PlayerScope) this.scope;
        for (ClientSetting setting : (List<ClientSetting>) this.settings) {
            if (setting.getKey() != null && setting.getValue() != null) {
                // Each pair that has both a key and a value is printed to standard output before
                // it is matched.
                String message = "[SETUP] [Life] AppSettings.updateFromClient: " + setting.getKey() + " -> " + setting.getValue();
                System.out.println(message);

                String key = setting.getKey();
                // Matching uses exact equality with each entry's name, and only the first matching
                // branch writes. For example, a key equal to LEASE_TIME.name stores its value
                // under LEASE_TIME.
                if (Intrinsics.areEqual(key, AppSettings.LEASE_TIME.name)) {
                    preferences.put(AppSettings.LEASE_TIME, setting.getValue());
                } else {
                    if (Intrinsics.areEqual(key, AppSettings.SWIPE_TO_QUEUE_ENABLED.name)) {
                        preferences.put(AppSettings.SWIPE_TO_QUEUE_ENABLED, setting.getValue());
                    } else {
                        if (Intrinsics.areEqual(key, AppSettings.SWIPE_TO_PLAY_NEXT_ENABLED.name)) {
                            preferences.put(AppSettings.SWIPE_TO_PLAY_NEXT_ENABLED, setting.getValue());
                        } else {
                            if (Intrinsics.areEqual(key, AppSettings.ALLOW_STREAMING_ON_MOBILE.name)) {
                                preferences.put(AppSettings.ALLOW_STREAMING_ON_MOBILE, setting.getValue());
                            } else {
                                if (Intrinsics.areEqual(key, AppSettings.ALLOW_ADS_ON_WIFI.name)) {
                                    preferences.put(AppSettings.ALLOW_ADS_ON_WIFI, setting.getValue());
                                } else {
                                    if (Intrinsics.areEqual(key, AppSettings.ALLOW_ADS_ON_MOBILE.name)) {
                                        preferences.put(AppSettings.ALLOW_ADS_ON_MOBILE, setting.getValue());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
