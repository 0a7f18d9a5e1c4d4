/*
 * Marker interface that adds nothing to QueryMarker; implementing it only grants the type.
 */
package unnamed;

public interface QueryBase extends QueryMarker {
}
