/*
 * Declares two int accessors: a scale read with a guard byte, and a size.
 */
package unnamed;

public interface IntValued {
	int getScale(byte guard);

	int getSize();
}
