package app.services;

import app.installation.ItemTextKt;

import core.ThreadSettings;

import reactive.TaskScheduler;

import tasks.SchedulerSupplier;

public abstract class SchedulerHolder {
	/**
	 * All four schedulers are built together, including the unstored one for supplier 3, the first
	 * time any field here is read.
	 */
	public static final TaskScheduler first = ItemTextKt.initScheduler(new SchedulerSupplier(4));
	public static final TaskScheduler second = ItemTextKt.initScheduler(new SchedulerSupplier(1));
	public static final TaskScheduler background = ItemTextKt.initScheduler(new SchedulerSupplier(2));

	static {
		// Read and created only for their initialization side effects.
		int i = ThreadSettings.defaultValue;
		ItemTextKt.initScheduler(new SchedulerSupplier(3));
	}
}
