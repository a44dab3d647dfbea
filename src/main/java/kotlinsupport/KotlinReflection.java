package kotlinsupport;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** Reflection.getOrCreateKotlinClass, as the TV code's build (map B) names it. */
public final class KotlinReflection {
    private KotlinReflection() {}

    public static KClass getKotlinClass(Class<?> type) {
        return Reflection.getOrCreateKotlinClass(type);
    }
}
