package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs REST exchanges on a worker thread; the future yields the reply as an HttpResponse.
 */
public class RestService {
	final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
		Thread thread = new Thread(task);
		// Daemon, so a pending request does not keep the JVM running. With one thread, exchanges
		// run one at a time in order.
		thread.setDaemon(true);
		return thread;
	});

	public Future submit(RestClient restClient) {
		return this.executor.submit(new RestQueryTask(this, restClient));
	}
}
