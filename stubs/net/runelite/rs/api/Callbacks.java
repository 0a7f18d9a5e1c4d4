// Stand-in for the host's callbacks object that the client hands its hooks to (outside code).
package net.runelite.rs.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class Callbacks {
	private final Map<String, List<Consumer<Object>>> subscribers = new HashMap<>();

	public synchronized void subscribe(String eventName, Consumer<Object> subscriber) {
		subscribers.computeIfAbsent(eventName, k -> new ArrayList<>()).add(subscriber);
	}

	public void post(String eventName, Object event) {
		List<Consumer<Object>> targets;
		synchronized (this) {
			List<Consumer<Object>> registered = subscribers.get(eventName);
			if (registered == null) {
				return;
			}
			targets = new ArrayList<>(registered);
		}
		for (Consumer<Object> subscriber : targets) {
			subscriber.accept(event);
		}
	}

	// Standalone nothing vetoes drawing.
	public boolean draw(Object renderable, boolean drawingUi) {
		return true;
	}

	public void drawAboveOverheads() {
	}
}
