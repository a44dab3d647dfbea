package app.obtavex;

import app.coroutine.internal.CoroutineSingletons;
import app.function.Producer;

import functions.LambdaFunction;

public final class NoOpAction extends LambdaFunction implements Producer {
	public static final NoOpAction IGNORE_ERROR = new NoOpAction(0);
	public static final NoOpAction IGNORE_SUCCESS = new NoOpAction(1);

	/**
	 * Both constants do nothing beyond returning CoroutineSingletons.INSTANCE.
	 */
	public NoOpAction(int variant) {
		super(0);
	}

	@Override
	public Object invoke() {
		return CoroutineSingletons.INSTANCE;
	}
}
