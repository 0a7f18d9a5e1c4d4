// Stand-in for the host's logger handed out by the client (outside code); writes to standard error.
package net.runelite.rs.api;

public class Logger {
	private final String name;

	public Logger(String name) {
		this.name = name;
	}

	public void error(String message, Object... args) {
		System.err.println("[" + name + "] ERROR " + message);
		for (Object arg : args) {
			if (arg instanceof Throwable) {
				((Throwable) arg).printStackTrace();
			} else {
				System.err.println("\t" + arg);
			}
		}
	}
}
