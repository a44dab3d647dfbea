package callbacks;

import com.adobe.mobile.Config;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * R8 lambda group of one-argument callbacks: [kind] selects the body, [target] is what the lambda
 * captured. CallbackAdapter kind 11 (a gms OnSuccessListener) hands the task result to it.
 */
public final class SwitchingCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Object target;
    public final int kind;

    public SwitchingCallback(Object target, int kind) {
        super(1);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        switch (kind) {
            case 4:
                // AnalyticsTracker's Firebase installation id: it becomes Adobe's user identifier,
                // which sendAnalytics sends as variable 39 from then on.
                Config.setUserIdentifier((String) value);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("SwitchingCallback kind " + kind);
        }
    }
}
