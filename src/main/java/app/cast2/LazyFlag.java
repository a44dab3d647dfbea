/*
 * Holds FalseProvider.INSTANCE as its provider and returns it from a(). Equality and hashing go by
 * that provider, so any two LazyFlag instances are equal and hash alike.
 */
package app.cast2;

import kotlin.jvm.internal.Intrinsics;


public final class LazyFlag implements A8.g_2 {
    public final z8.a_2 provider;

    public LazyFlag() {
        FalseProvider falseProvider = FalseProvider.INSTANCE;
        this.provider = falseProvider;
    }

    @Override
    public final n8.a_2 a() {
        return this.provider;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof LazyFlag) && (obj instanceof A8.g_2) && Intrinsics.areEqual(this.provider, ((A8.g_2) obj).a());
    }

    @Override
    public final int hashCode() {
        return this.provider.hashCode();
    }
}
