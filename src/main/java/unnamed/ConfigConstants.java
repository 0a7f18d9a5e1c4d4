/*
 * Holds on/off mode flags and a default size constant; the constructor always throws, so no
 * instance is made.
 */
package unnamed;

public class ConfigConstants
{
	public static final int MODE_OFF = 0;
	public static final int MODE_ON  = 1;

	static final int DEFAULT_SIZE = 54;

	ConfigConstants() throws Throwable
	{
		try
		{
			throw new Error();
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("no.<init>(").append(')').toString());
		}
	}
}
