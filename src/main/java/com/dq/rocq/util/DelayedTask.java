package com.dq.rocq.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task once after a delay (milliseconds): on the main thread when {@code onMainThread},
 * else on a new background thread.
 */
public class DelayedTask {

	private final long delayMillis;
	private final Runnable task;
	private final boolean onMainThread;

	public DelayedTask(long delayMillis, Runnable task, boolean onMainThread) {
		this.delayMillis = delayMillis;
		this.task = task;
		this.onMainThread = onMainThread;
	}

	public void start() {
		if (onMainThread) {
			// A Handler on the main looper can be made from any thread.
			new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(delayMillis);
					} catch (InterruptedException e) {
						// An interrupt during the wait cancels the task instead of running it
						// early.
						return;
					}
					// Runs on the new thread, not on the caller's.
					task.run();
				}
			}).start();
		}
	}
}
