/*
 * Construction always throws an Error, which the RuntimeException handler never catches.
 */
package unnamed;

public final class UtilityHolder {

	UtilityHolder() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qo.<init>(" + ')');
		}
	}
}
