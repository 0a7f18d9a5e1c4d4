/*
 * Holds one static reference to a JVM garbage-collector management bean.
 */
package unnamed;

import java.lang.management.GarbageCollectorMXBean;

public class GcMonitor {
	static GarbageCollectorMXBean collector;
}
