package app.player;

import android.graphics.Bitmap;

import com.google.firebase.messaging.j_2;

public final class ArtworkLoadCallback extends D3.b_2 {
    public final I0.f_2 target;

    public ArtworkLoadCallback(I0.f_2 target) {
        this.target = target;
    }

    @Override
    public void d(W2.b_2 dataSource) {
        j_2.o(dataSource, "dataSource");
    }

    @Override
    public void f(Bitmap bitmap) {
        // A null bitmap is dropped. Otherwise it is posted as message 1 with the notification tag
        // as arg1.
        if (bitmap != null) {
            I0.f_2 callback = this.target;
            o5.n_2 notificationManager = (o5.n_2) callback.e;
            int notificationTag = callback.d;
            notificationManager.f.obtainMessage(1, notificationTag, -1, bitmap).sendToTarget();
        }
    }
}
