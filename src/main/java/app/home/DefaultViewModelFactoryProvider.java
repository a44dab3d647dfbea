/*
 * Supplies the ViewModelProvider.Factory for a lazily created view model, as the factory-producer
 * lambda given to createViewModelLazy. When invoked, it resolves the lazy owner. If the owner
 * offers a default factory, that factory is returned; otherwise the host fragment's default
 * factory is used. The case index only tells instances apart: every branch of both switches runs
 * the same lookup, so the same inputs always yield the same kind of result.
 */
package app.home;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultViewModelFactoryProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Chosen by the creator. Values 0 to 7 and the default branch all behave the same way.
     */
    public final int caseIndex;
    /**
     * Fallback source of the factory when the owner does not supply one.
     */
    public final androidx.fragment.app.Fragment fragment;
    /**
     * Lazy yielding the ViewModelStoreOwner whose factory is preferred. Reading it runs its
     * initializer once, on the first call.
     */
    public final kotlin.Lazy owner;

    /**
     * ListFragment passes itself as fragment, a lazy that yields itself as owner, and index 0.
     * There, both lookups reach the same fragment, and the first lookup succeeds because a
     * Fragment provides a default factory.
     */
    public DefaultViewModelFactoryProvider(androidx.fragment.app.Fragment fragment, kotlin.Lazy ownerLazy, int caseIndex) {
        // Arity 0, matching Function0.
        super(0);
        this.caseIndex = caseIndex;
        this.fragment = fragment;
        this.owner = ownerLazy;
    }

    /**
     * Does the actual lookup for invoke. It never returns null: either the owner's factory is
     * returned, or the fragment's factory passes a non-null check.
     */
    public final androidx.lifecycle.ViewModelProvider.Factory createDefaultViewModelFactory() {
        int index = this.caseIndex;
        kotlin.Lazy ownerLazy = this.owner;
        androidx.fragment.app.Fragment hostFragment = this.fragment;
        // Stays null when the owner does not implement HasDefaultViewModelProviderFactory, which
        // sends the lookup to the fragment fallback.
        androidx.lifecycle.HasDefaultViewModelProviderFactory factoryOwner = null;
        switch (index) {
            case 0:
                // Calling getValue here forces the lazy owner, so the owner is resolved when the
                // factory is first requested, not when this object is constructed.
                androidx.lifecycle.ViewModelStoreOwner ownerValue = (androidx.lifecycle.ViewModelStoreOwner) ownerLazy.getValue();
                // The owner is only guaranteed to be a ViewModelStoreOwner, so the factory
                // interface is checked before the cast.
                if (ownerValue instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory) {
                    factoryOwner = (androidx.lifecycle.HasDefaultViewModelProviderFactory) ownerValue;
                }
                // The owner may implement the interface and still return null, and that case also
                // falls through to the fragment.
                androidx.lifecycle.ViewModelProvider.Factory defaultViewModelProviderFactory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
                if (defaultViewModelProviderFactory != null) {
                    return defaultViewModelProviderFactory;
                }
                // The fallback uses the host fragment, not the owner, so a plain store owner still
                // gets a factory.
                androidx.lifecycle.ViewModelProvider.Factory defaultViewModelProviderFactory2 = hostFragment.getDefaultViewModelProviderFactory();
                // Throws NullPointerException if the fragment returns a null factory, instead of
                // passing null on to the ViewModelProvider.
                Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory2, "defaultViewModelProviderFactory");
                return defaultViewModelProviderFactory2;
            // Cases 1 through 7 repeat case 0 line for line. Changing the lookup means editing
            // every branch to keep all indices consistent.
            case 1:
                androidx.lifecycle.ViewModelStoreOwner ownerValue2 = (androidx.lifecycle.ViewModelStoreOwner) ownerLazy.getValue();
                if (ownerValue2 instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory) {
                    factoryOwner = (androidx.lifecycle.HasDefaultViewModelProviderFactory) ownerValue2;
                }
                androidx.lifecycle.ViewModelProvider.Factory defaultViewModelProviderFactory3 = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
                if (defaultViewModelProviderFactory3 != null) {
                    return defaultViewModelProviderFactory3;
                }
                androidx.lifecycle.ViewModelProvider.Factory defaultViewModelProviderFactory4 = hostFragment.getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory4, "defaultViewModelProviderFactory");
                return defaultViewModelProviderFactory4;
            case 2:
                androidx.lifecycle.ViewModelStoreOwner ownerValue3 = (androidx.lifecycle.ViewModelStoreOwner) ownerLazy.getValue();
                if (ownerValue3 instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory) {
                    factoryOwner = (androidx.lifecycle.HasDefaultViewModelProviderFactory) ownerValue3;
                }
                androidx.lifecycle.ViewModelProvider.Factory defaultViewModelProviderFactory5 = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
                if (defaultViewModelProviderFactory5 != null) {
                    return defaultViewModelProviderFactory5;
                }
                androidx.lifecycle.ViewModelProvider.Factory defaultViewModelProviderFactory6 = hostFragment.getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory6, "defaultViewModelProviderFactory");
                return defaultViewModelProviderFactory6;
            case 3:
                androidx.lifecycle.ViewModelStoreOwner ownerValue4 = (androidx.lifecycle.ViewModelStoreOwner) ownerLazy.getValue();
                if (ownerValue4 instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory) {
                    factoryOwner = (androidx.lifecycle.HasDefaultViewModelProviderFactory) ownerValue4;
                }
                androidx.lifecycle.ViewModelProvider.Factory defaultViewModelProviderFactory7 = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
                if (defaultViewModelProviderFactory7 != null) {
                    return defaultViewModelProviderFactory7;
                }
                androidx.lifecycle.ViewModelProvider.Factory defaultViewModelProviderFactory8 = hostFragment.getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory8, "defaultViewModelProviderFactory");
                return defaultViewModelProviderFactory8;
            case 4:
                androidx.lifecycle.ViewModelStoreOwner ownerValue5 = (androidx.lifecycle.ViewModelStoreOwner) ownerLazy.getValue();
                if (ownerValue5 instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory) {
                    factoryOwner = (androidx.lifecycle.HasDefaultViewModelProviderFactory) ownerValue5;
                }
                androidx.lifecycle.ViewModelProvider.Factory defaultViewModelProviderFactory9 = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
                if (defaultViewModelProviderFactory9 != null) {
                    return defaultViewModelProviderFactory9;
                }
                androidx.lifecycle.ViewModelProvider.Factory defaultViewModelProviderFactory10 = hostFragment.getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory10, "defaultViewModelProviderFactory");
                return defaultViewModelProviderFactory10;
            // Same lookup again. The owner's factory is preferred and the fragment's is the
            // fallback.
            case 5:
                androidx.lifecycle.ViewModelStoreOwner ownerValue6 = (androidx.lifecycle.ViewModelStoreOwner) ownerLazy.getValue();
                if (ownerValue6 instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory) {
                    factoryOwner = (androidx.lifecycle.HasDefaultViewModelProviderFactory) ownerValue6;
                }
                androidx.lifecycle.ViewModelProvider.Factory defaultViewModelProviderFactory11 = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
                if (defaultViewModelProviderFactory11 != null) {
                    return defaultViewModelProviderFactory11;
                }
                androidx.lifecycle.ViewModelProvider.Factory defaultViewModelProviderFactory12 = hostFragment.getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory12, "defaultViewModelProviderFactory");
                return defaultViewModelProviderFactory12;
            case 6:
                androidx.lifecycle.ViewModelStoreOwner ownerValue7 = (androidx.lifecycle.ViewModelStoreOwner) ownerLazy.getValue();
                if (ownerValue7 instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory) {
                    factoryOwner = (androidx.lifecycle.HasDefaultViewModelProviderFactory) ownerValue7;
                }
                androidx.lifecycle.ViewModelProvider.Factory defaultViewModelProviderFactory13 = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
                if (defaultViewModelProviderFactory13 != null) {
                    return defaultViewModelProviderFactory13;
                }
                androidx.lifecycle.ViewModelProvider.Factory defaultViewModelProviderFactory14 = hostFragment.getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory14, "defaultViewModelProviderFactory");
                return defaultViewModelProviderFactory14;
            case 7:
                androidx.lifecycle.ViewModelStoreOwner ownerValue8 = (androidx.lifecycle.ViewModelStoreOwner) ownerLazy.getValue();
                if (ownerValue8 instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory) {
                    factoryOwner = (androidx.lifecycle.HasDefaultViewModelProviderFactory) ownerValue8;
                }
                androidx.lifecycle.ViewModelProvider.Factory defaultViewModelProviderFactory15 = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
                if (defaultViewModelProviderFactory15 != null) {
                    return defaultViewModelProviderFactory15;
                }
                androidx.lifecycle.ViewModelProvider.Factory defaultViewModelProviderFactory16 = hostFragment.getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory16, "defaultViewModelProviderFactory");
                return defaultViewModelProviderFactory16;
            // Any index outside 0 to 7, negative ones included, ends here with identical behavior.
            default:
                androidx.lifecycle.ViewModelStoreOwner ownerValue9 = (androidx.lifecycle.ViewModelStoreOwner) ownerLazy.getValue();
                if (ownerValue9 instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory) {
                    factoryOwner = (androidx.lifecycle.HasDefaultViewModelProviderFactory) ownerValue9;
                }
                androidx.lifecycle.ViewModelProvider.Factory defaultViewModelProviderFactory17 = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
                if (defaultViewModelProviderFactory17 != null) {
                    return defaultViewModelProviderFactory17;
                }
                androidx.lifecycle.ViewModelProvider.Factory defaultViewModelProviderFactory18 = hostFragment.getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory18, "defaultViewModelProviderFactory");
                return defaultViewModelProviderFactory18;
        }
    }

    /**
     * Each branch calls the same method, which switches on caseIndex again. The Factory is
     * returned as Object to satisfy Function0's signature.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return createDefaultViewModelFactory();
            case 1:
                return createDefaultViewModelFactory();
            case 2:
                return createDefaultViewModelFactory();
            case 3:
                return createDefaultViewModelFactory();
            case 4:
                return createDefaultViewModelFactory();
            case 5:
                return createDefaultViewModelFactory();
            case 6:
                return createDefaultViewModelFactory();
            case 7:
                return createDefaultViewModelFactory();
            default:
                return createDefaultViewModelFactory();
        }
    }
}
