package unnamed;

/**
 * A proof-of-work solver: the login server's challenge is answered with a nonce found by one.
 */
public interface Hashable {
}
