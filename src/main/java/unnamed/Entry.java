package unnamed;

/**
 * An entry of an archive-backed table, kept in the table's cache.
 */
public class Entry extends DualNode {
}
