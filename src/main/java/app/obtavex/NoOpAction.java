/*
 * A Kotlin Function0 whose invoke does nothing; SearchPresenter passes it to subscribeBy as the
 * completion action.
 */
package app.obtavex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction extends Lambda implements Function0 {
	public static final NoOpAction IGNORE_ERROR = new NoOpAction(0);
	public static final NoOpAction IGNORE_SUCCESS = new NoOpAction(1);

	/**
	 * Both constants do nothing beyond returning Unit.INSTANCE.
	 */
	public NoOpAction(int variant) {
		// Arity 0 matches Function0.
		super(0);
	}

	@Override
	public Object invoke() {
		return Unit.INSTANCE;
	}
}
