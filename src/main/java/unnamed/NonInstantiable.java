/*
 * Its constructor always throws, so only the static constant is usable.
 */
package unnamed;

public class NonInstantiable {
	NonInstantiable() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.f(ex, "dd.<init>(" + ')');
		}
	}

	static final int LIMIT = 5;
}
