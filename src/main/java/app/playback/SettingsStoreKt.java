package app.playback;

import android.content.Context;

import app.datastore.DataStoreHandle;
import app.delegate.StoreDelegate;
import app.reflect.PropertyInfo;
import app.runtime.PropertyRef;
import app.runtime.ReferenceBase;
import app.runtime.ReflectionSupport;
import app.setup.DataStores;

public abstract class SettingsStoreKt {
    public static final PropertyInfo[] delegates;
    public static final StoreDelegate settingsDataStore;

    static {
        // Property reference for getDataStore(Context). It is handed to getValue as delegates[0].
        PropertyRef prop = new PropertyRef(ReferenceBase.NO_RECEIVER, SettingsStoreKt.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1);
        ReflectionSupport.factory.getClass();
        delegates = new PropertyInfo[] { prop };
        // Built once in the static block, so every context reads through this one "settings"
        // delegate.
        settingsDataStore = DataStores.create("settings", null, 14);
    }

    public static final DataStoreHandle getSettingsDataStore(Context $this$settingsDataStore) {
        com.google.firebase.messaging.j_2.o($this$settingsDataStore, "<this>");
        return settingsDataStore.getValue($this$settingsDataStore, delegates[0]);
    }
}
