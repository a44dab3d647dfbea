/*
 * Shared callbacks for UserManager's streams, chosen by handlerType through three singletons.
 * Types 0 and 1 treat the argument as a Throwable and print a refresh or deleteDevice error line
 * followed by the stack trace. Type 2 prints the delete result it receives. invoke dispatches, and
 * apply holds the error printing.
 */
package app.playback;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class UserErrorHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public static final UserErrorHandler REFRESH_ERROR_HANDLER = new UserErrorHandler(0);
    public static final UserErrorHandler DELETE_ERROR_HANDLER = new UserErrorHandler(1);
    public static final UserErrorHandler DELETE_RESULT_HANDLER = new UserErrorHandler(2);
    public final int handlerType;

    public UserErrorHandler(int i) {
        super(1);
        this.handlerType = i;
    }

    @Override
    public final Unit invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.handlerType) {
            case 0:
                // Unchecked cast: for types 0 and 1, an argument that is not a Throwable throws
                // ClassCastException.
                apply((Throwable) obj);
                return unit;
            case 1:
                apply((Throwable) obj);
                return unit;
            default:
                Intrinsics.checkNotNullParameter(obj, "it");
                System.out.println((Object) ("[USER_TEST] deleteDevice onNext-> " + obj));
                return unit;
        }
    }

    public final void apply(Throwable th) {
        switch (this.handlerType) {
            case 0:
                Intrinsics.checkNotNullParameter(th, "it");
                System.out.println((Object) "[USER_TEST] refresh ERROR!");
                th.printStackTrace();
                return;
            // Reached by type 1 from invoke; invoke never sends type 2 here.
            default:
                Intrinsics.checkNotNullParameter(th, "it");
                System.out.println((Object) "[USER_TEST] deleteDevice ERROR!");
                th.printStackTrace();
                return;
        }
    }
}
