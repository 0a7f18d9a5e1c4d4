/*
 * Marker type: an Iterable that declares no members of its own.
 */
package unnamed;

public interface ObjectCollection extends Iterable {
}
