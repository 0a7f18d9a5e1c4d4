package unnamed;

/**
 * Type of a value the files only pass along or keep; nothing in them reads its members.
 */
public class ModelCache {
}
