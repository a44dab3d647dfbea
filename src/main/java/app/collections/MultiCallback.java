/*
 * Handles the result of a user refresh as a Kotlin one-argument function. The switch has only a
 * default branch, so every id takes the same path, and owner must be a UserManager or the cast
 * throws.
 */
package app.collections;

import org.zenvarix.model.User;

import app.api.mapping.ResultWrapper;
import app.playback.UserManager;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The shrinker's merged onNext callback: (owner, id). Id 5 takes UserManager's refreshed user:
 * on success it becomes the current user and is saved to the settings on the IO scope.
 */
public final class MultiCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Object owner;
    public final int id;

    public MultiCallback(Object owner, int id) {
        // The 1 passed to Lambda is this function's arity.
        super(1);
        this.owner = owner;
        this.id = id;
    }

    @Override
    public Unit invoke(Object value) {
        switch (id) {
            default: {
                UserManager userManager = (UserManager) owner;
                ResultWrapper result = (ResultWrapper) value;
                System.out.println("[USER_TEST] refreshUser onNext-> " + result.success);
                // A failed result, or success data that is not a User, is only logged.
                if (result.success && result.data instanceof User) {
                    User user = (User) result.data;
                    // The user is published on currentUser before the save coroutine is even
                    // launched.
                    userManager.currentUser.onNext(user);
                    BuildersKt.launch(userManager.ioScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> new app.playback.UserSyncCoroutine(userManager, result).run(continuation));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
