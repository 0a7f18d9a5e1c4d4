package unnamed;

/**
 * Owner of the decode tasks (PolynomialMath) that map a buffer on another thread.
 */
public class AsyncDecoder {
}
