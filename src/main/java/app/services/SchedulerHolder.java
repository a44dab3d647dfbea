package app.services;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

public abstract class SchedulerHolder {
	/**
	 * RxJava's shared schedulers, in the order the library builds them: the single thread, the
	 * computation pool and the I/O pool (the trampoline and new-thread ones are not stored here).
	 */
	public static final Scheduler first = Schedulers.single();
	public static final Scheduler second = Schedulers.computation();
	public static final Scheduler background = Schedulers.io();
}
