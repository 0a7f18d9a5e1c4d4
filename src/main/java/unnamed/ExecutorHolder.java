package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * The thread that refills the PCM players every 10 ms while any is registered.
 */
public class ExecutorHolder {

	static ScheduledExecutorService executor;

	ExecutorHolder() throws Throwable {
		throw new Error();
	}
}
