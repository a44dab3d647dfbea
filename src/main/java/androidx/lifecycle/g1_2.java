package androidx.lifecycle;

import kotlin.jvm.functions.Function1;

/**
 * The Observer that a Kotlin lambda given to LiveData.observe becomes, as the shrinker merged it in
 * the TV code's build (map B); the id told the merged lambdas apart and each hands the value on.
 */
public final class g1_2 implements Observer<Object> {
    private final int id;
    private final Function1<Object, ?> function;

    public g1_2(int id, Function1<Object, ?> function) {
        this.id = id;
        this.function = function;
    }

    @Override
    public void onChanged(Object value) {
        function.invoke(value);
    }
}
