/*
 * Declares the preferences DataStore named settings and exposes it through a static getter that
 * takes a Context. The static block builds the property reference and the delegate once.
 * getSettingsDataStore then reads through that delegate, passing the reference as its property
 * argument.
 */
package app.playback;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class SettingsStoreKt {
    /**
     * Index 0 describes the dataStore property and is handed to getValue as the KProperty
     * argument.
     */
    public static final KProperty[] delegates;
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> settingsDataStore;

    static {
        // Names the property "dataStore" with a Context receiver and a DataStore result, which
        // matches what getValue returns.
        PropertyReference1Impl prop = new PropertyReference1Impl(CallableReference.NO_RECEIVER, SettingsStoreKt.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1);
        delegates = new KProperty[] { Reflection.property1(prop) };
        // Built once in the static block, so every context reads through this one "settings"
        // delegate.
        // The library's defaults: no corruption handler, no migrations, an IO scope with a SupervisorJob.
        settingsDataStore = PreferenceDataStoreDelegateKt.preferencesDataStore("settings", null, context -> CollectionsKt.emptyList(),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
    }

    /**
     * Rejects a null context with NullPointerException before the delegate is touched.
     */
    public static final DataStore<Preferences> getSettingsDataStore(Context $this$settingsDataStore) {
        Intrinsics.checkNotNullParameter($this$settingsDataStore, "<this>");
        // The delegate creates the DataStore on first access and returns that same instance
        // afterwards.
        return settingsDataStore.getValue($this$settingsDataStore, delegates[0]);
    }
}
