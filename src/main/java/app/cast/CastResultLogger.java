package app.cast;

import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.j_2;

import results.Outcome;
import results.OutcomeCallback;

public final class CastResultLogger implements OutcomeCallback {
    public static final CastResultLogger INSTANCE = new CastResultLogger();

    @Override
    public final void onOutcome(Outcome result) {
        Status status;
        j_2.o(result, "it");

        // Assumes every outcome is a Status. Any other Outcome type throws ClassCastException.
        status = (Status) result;
        String outputMsg = "cast message result: " + status;
        System.out.println(outputMsg);
    }
}
