/*
 * Shares one static File and a found flag, starting null and false.
 */
package unnamed;

import java.io.File;

public class CacheLocation {
	static File file;
	static boolean found;
}
