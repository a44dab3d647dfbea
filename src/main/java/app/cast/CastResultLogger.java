/*
 * Shared ResultCallback that prints each Cast message result. The result must be a Status, or the
 * cast throws ClassCastException.
 */
package app.cast;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import kotlin.jvm.internal.Intrinsics;

public final class CastResultLogger implements ResultCallback<Result> {
    public static final CastResultLogger INSTANCE = new CastResultLogger();

    @Override
    public final void onResult(Result result) {
        Status status;
        Intrinsics.checkNotNullParameter(result, "it");

        status = (Status) result;
        String outputMsg = "cast message result: " + status;
        System.out.println(outputMsg);
    }
}
