package unnamed;

/**
 * Type of LazyFile.sharedResource; no file reads or calls anything on it.
 */
public class Resource {
}
