package app.viewmodel2;

import androidx.lifecycle.i0_2;

import com.google.firebase.messaging.j_2;

public class BaseViewModel extends i0_2 {
    public final U7.b_2 disposables = new U7.b_2(0);

    @Override
    public void j() {
        U7.b_2 bag = disposables;
        // Detach the tracked subscriptions under the lock, then dispose them once.
        if (!bag.e) {
            g8.f_2 resources;
            synchronized (bag) {
                // Checked again under the lock, because another thread may have disposed the bag
                // between the first check and taking the lock.
                if (bag.e) {
                    return;
                }
                resources = (g8.f_2) bag.f;
                bag.f = null;
            }
            U7.b_2.g(resources);
        }
    }

    public final void addDisposable(Z7.c_2 d) {
        j_2.e0(disposables, d);
    }
}
