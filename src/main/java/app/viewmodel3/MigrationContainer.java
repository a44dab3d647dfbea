/*
 * Indexes migrations by start version and then by end version. Each start version maps to a
 * TreeMap, so the migrations leaving a version are kept in ascending end-version order. Start
 * versions keep their insertion order.
 */
package app.viewmodel3;

import android.util.Log;


import migrations.Migration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import kotlin.jvm.internal.Intrinsics;

public final class MigrationContainer {
    public final Map<Integer, TreeMap<Integer, Migration>> migrationsByStartVersion = new LinkedHashMap();

    public final void addMigrations(Migration... migrationArr) {
        Intrinsics.checkNotNullParameter(migrationArr, "migrations");
        for (Migration migration : migrationArr) {
            Integer i = migration.startVersion;
            Map<Integer, TreeMap<Integer, Migration>> map = this.migrationsByStartVersion;
            TreeMap<Integer, Migration> treeMap = map.get(i);
            if (treeMap == null) {
                treeMap = new TreeMap<>();
                map.put(i, treeMap);
            }
            int i2 = migration.endVersion;
            // Two migrations with the same start and end do not coexist: the later one replaces
            // the earlier, and only a warning is logged. For example, adding two 1 to 2 migrations
            // keeps the second.
            if (treeMap.containsKey(Integer.valueOf(i2))) {
                Log.w("ROOM", "Overriding migration " + treeMap.get(Integer.valueOf(i2)) + " with " + migration);
            }
            treeMap.put(Integer.valueOf(i2), migration);
        }
    }

}
