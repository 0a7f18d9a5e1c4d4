/*
 * Holds an error code and an enabled flag as constants; the constructor always throws, so no
 * instance is made.
 */
package unnamed;

public class StatusCodes
{
	public static final int ERROR_CODE = 209;
	public static final int FLAG_ENABLED = 1;
	
	StatusCodes() throws Throwable
	{
		try
		{
			throw new Error();
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("nm.<init>(").append(')').toString());
		}
	}
}
