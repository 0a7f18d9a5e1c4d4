/*
 * Holds kind-code constants and three identical range tests for the kinds 10 to 17.
 */
package unnamed;

public class TokenKinds
{

	/**
	 * Throws Error, which the RuntimeException catch does not take, so no instance can be made.
	 */
	TokenKinds() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qe.<init>(" + ')');
		}
	}

	public static final int KIND_FOURTEEN = 14;
	public static final int KIND_FIFTEEN = 15;
	public static final int MAX_KIND = 17;
	public static final int MIN_KIND = 10;

	// true for the kinds 10 through 17
	public static boolean isRangeKindA(int kind) {
		return kind == 10 || 11 == kind || 12 == kind || 13 == kind || KIND_FOURTEEN == kind || KIND_FIFTEEN == kind || 16 == kind || kind == MAX_KIND;
	}

	/**
	 * Same test as isRangeKindA; any kind below 10 or above 17, negatives included, gives false,
	 * and isRangeKindC is the same again.
	 */
	public static boolean isRangeKindB(int kind) {
		return kind == MIN_KIND || 11 == kind || 12 == kind || kind == 13 || kind == KIND_FOURTEEN || KIND_FIFTEEN == kind || 16 == kind || kind == MAX_KIND;
	}

	public static boolean isRangeKindC(int kind) {
		return kind == 10 || 11 == kind || 12 == kind || kind == 13 || kind == KIND_FOURTEEN || KIND_FIFTEEN == kind || 16 == kind || kind == MAX_KIND;
	}
}
