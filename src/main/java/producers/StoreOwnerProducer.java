package producers;

import kotlin.jvm.functions.Function0;

/**
 * The owner lambda of `by viewModels()` in the TV screens (the id told the merged lambdas apart): the
 * view model store owner the given producer answers.
 */
public final class StoreOwnerProducer implements Function0<Object> {
    private final int id;
    private final Function0<?> ownerProducer;

    public StoreOwnerProducer(int id, Function0<?> ownerProducer) {
        this.id = id;
        this.ownerProducer = ownerProducer;
    }

    @Override
    public Object invoke() {
        return ownerProducer.invoke();
    }
}
