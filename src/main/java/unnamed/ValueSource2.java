/*
 * Supplies objects by int key, through create with an extra byte or fetch.
 */
package unnamed;

public interface ValueSource2 {

	Object create(int key, byte b);

	Object fetch(int key);
}
