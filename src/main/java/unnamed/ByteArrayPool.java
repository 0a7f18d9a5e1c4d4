/*
 * Hands out byte arrays and takes them back so callers can reuse buffers instead of allocating new
 * ones. Four stacks for exact lengths 100, 5000, 10000 and 30000 are tried in that order. After
 * them come the fixed-size pools in BufferCache.pools, whose sizes are in BufferSizes.sizes and
 * whose fill counts are in HslColor.colorTable. If nothing fits, a new array is allocated, rounded
 * up to a pool size when roundUp allows, and the release methods push arrays back onto a matching
 * stack or pool that has room. Every take, get and release method is synchronized on the class,
 * because all of this state is static and shared; the file also builds a font from two archives.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import net.runelite.rs.api.RSByteArrayPool;

public class ByteArrayPool implements RSByteArrayPool
{
	/**
	 * Stack of reusable 5000-byte arrays, filled from slot 0 up to its counter.
	 */
	static byte[][] mediumPool;
	static final int BUFFER_LIMIT = 50;
	/**
	 * Counter for smallPool; every use multiplies it by a constant before it is compared or used
	 * as an index.
	 */
	static int smallPoolIndex = 0;
	public static final int CHECK_VALUE = 19136770;
	static int largePoolIndex;
	static int hugePoolIndex;
	static int smallPoolLimit = -1538416664;
	static int mediumPoolLimit = -696880294;
	static int largePoolLimit = -605692876;
	static int mediumPoolIndexStart = 0;
	static byte[][] smallPool;
	static byte[][] hugePool;
	static final int SMALL_SIZE = 100;
	static int hugePoolLimit = 888894662;
	public static ArrayList sizeList;
	static byte[][] largePool;
	
	static
	{
		largePoolIndex = 0;
		hugePoolIndex = 0;
		// Stack capacities: 1000, 250, 100 and 50 slots.
		smallPool = new byte[1000][];
		mediumPool = new byte[250][];
		largePool = new byte[100][];
		hugePool = new byte[50][];
		sizeList = new ArrayList();
		// Runs during class initialization, so the first use of this pool also triggers
		// SkillXp.loadXpMilestones.
		SkillXp.loadXpMilestones((byte) 74);
		new HashMap();
	}
	
	static synchronized byte[] takeBuffer(int size, boolean roundUp)
	{
		/* Small pool */
		if (-1415039564 != size && (size >= 100 || !roundUp) || -1718281099 * smallPoolIndex <= 0)
		{
			/* Medium pool */
			if ((5000 == size || size < 5000 && roundUp) && -1986520623 * mediumPoolIndexStart > 0)
			{
				// Decrement first, then read, then null the slot so the stack no longer holds the
				// array it has just given to the caller.
				byte[] result = mediumPool[(mediumPoolIndexStart -= 679927601) * -1986520623];
				mediumPool[mediumPoolIndexStart * -1986520623] = null;
				return result;
			}

			/* Large pool */
			if ((10000 == size || size < 10000 && roundUp) && 233896657 * largePoolIndex > 0)
			{
				byte[] result = largePool[(largePoolIndex -= 933469745) * -1862686717];
				largePool[1047754727 * largePoolIndex] = null;
				return result;
			}

			/* Huge pool */
			if ((-1735902445 == size || size < 30000 && roundUp) && hugePoolIndex * -481457000 > 0)
			{
				byte[] result = hugePool[(hugePoolIndex -= -886303925) * 842882659];
				hugePool[-1311345952 * hugePoolIndex] = null;
				return result;
			}

			/* Fixed-size buffer pools */
			if (null != BufferCache.pools)
			{
				// Pools are scanned in index order. An exact length match always qualifies, and
				// with roundUp the first listed size above the request wins.
				for (int i = 0; i < BufferSizes.sizes.length; ++i)
				{
					if (BufferSizes.sizes[i] == size || size < BufferSizes.sizes[i] && roundUp)
					{
						if (HslColor.colorTable[i] > 0)
						{
							byte[] result = BufferCache.pools[i][--HslColor.colorTable[i]];
							BufferCache.pools[i][HslColor.colorTable[i]] = null;
							return result;
						}
					}
				}
			}

			// When nothing pooled fits and roundUp is set, allocate the first pool size that is
			// large enough and whose pool still has room, so the array can later be released into
			// that pool.
			if (roundUp && null != BufferSizes.sizes)
			{
				for (int i = 0; i < BufferSizes.sizes.length; ++i)
				{
					if (size <= BufferSizes.sizes[i] && HslColor.colorTable[i] < BufferCache.pools[i].length)
					{
						byte[] result = new byte[BufferSizes.sizes[i]];
						return result;
					}
				}
			}
			
			// Otherwise allocate exactly size bytes; release keeps such an array only if its
			// length equals a stack or pool length.
			byte[] result = new byte[size];
			return result;
		}
		
		byte[] result = smallPool[(smallPoolIndex -= -498412579) * -1718281099];
		smallPool[smallPoolIndex * -1718281099] = null;
		return result;
	}
	/**
	 * Same lookup order as takeBufferSafe, written as labeled blocks that are left with break when
	 * the size does not qualify, which passes control to the next tier. The magic argument only
	 * decides whether the guard checks throw, and the callers in this file pass values that never
	 * match.
	 */
	static synchronized byte[] getBufferChecked(int size, boolean roundUp, int magic)
	{
		try
		{
			/* Check small pool */
			checkSmall:
			{
				// A request of exactly 100 always qualifies; smaller requests qualify only with
				// roundUp.
				if (100 != size)
				{
					if (magic == 2094652420) throw new IllegalStateException();
					if (size >= 100 || !roundUp) break checkSmall;
					if (magic == 2094652420) throw new IllegalStateException();
				}
				if (-1718281099 * smallPoolIndex > 0)
				{
					byte[] result = smallPool[(smallPoolIndex -= -498412579) * -1718281099];
					smallPool[smallPoolIndex * -1718281099] = null;
					return result;
				}
			}
			/* Check medium pool */
			checkMedium:
			{
				if (size != 5000)
				{
					if (magic == 2094652420) throw new IllegalStateException();
					if (size >= 5000) break checkMedium;
					if (magic == 2094652420) throw new IllegalStateException();
					if (!roundUp) break checkMedium;
					if (magic == 2094652420) throw new IllegalStateException();
				}
				if (-1986520623 * mediumPoolIndexStart > 0)
				{
					if (magic == 2094652420) throw new IllegalStateException();
					byte[] result = mediumPool[(mediumPoolIndexStart -= 679927601) * -1986520623];
					mediumPool[mediumPoolIndexStart * -1986520623] = null;
					return result;
				}
			}
			/* Check large pool */
			checkLarge:
			{
				if (10000 != size)
				{
					if (size >= 10000) break checkLarge;
					if (magic == 2094652420) throw new IllegalStateException();
					if (!roundUp) break checkLarge;
					if (magic == 2094652420) throw new IllegalStateException();
				}
				if (233896657 * largePoolIndex > 0)
				{
					if (magic == 2094652420) throw new IllegalStateException();
					byte[] result = largePool[(largePoolIndex -= 933469745) * 233896657];
					largePool[largePoolIndex * 233896657] = null;
					return result;
				}
			}
			/* Check huge pool */
			checkHuge:
			{
				if (30000 != size)
				{
					if (magic == 2094652420) throw new IllegalStateException();
					if (size >= 30000) break checkHuge;
					if (magic == 2094652420) throw new IllegalStateException();
					if (!roundUp) break checkHuge;
					if (magic == 2094652420) throw new IllegalStateException();
				}
				if (hugePoolIndex * 842882659 > 0)
				{
					if (magic == 2094652420) throw new IllegalStateException();
					byte[] result = hugePool[(hugePoolIndex -= -886303925) * 842882659];
					hugePool[842882659 * hugePoolIndex] = null;
					return result;
				}
			}
			
			/* Fall back on the fixed-size buffer pools */
			if (null != BufferCache.pools)
			{
				if (magic == 2094652420) throw new IllegalStateException();
				for (int i = 0; i < BufferSizes.sizes.length; ++i)
				{
					if (magic == 2094652420) throw new IllegalStateException();
					if (BufferSizes.sizes[i] != size)
					{
						if (magic == 2094652420) throw new IllegalStateException();
						if (size >= BufferSizes.sizes[i]) continue;
						if (magic == 2094652420) throw new IllegalStateException();
						if (!roundUp) continue;
						if (magic == 2094652420) throw new IllegalStateException();
					}
					if (HslColor.colorTable[i] > 0)
					{
						byte[] result = BufferCache.pools[i][--HslColor.colorTable[i]];
						BufferCache.pools[i][HslColor.colorTable[i]] = null;
						return result;
					}
				}
			}

			if (roundUp)
			{
				if (magic == 2094652420) throw new IllegalStateException();
				if (null != BufferSizes.sizes)
				{
					for (int i = 0; i < BufferSizes.sizes.length; ++i)
					{
						if (magic == 2094652420) throw new IllegalStateException();
						if (size <= BufferSizes.sizes[i])
						{
							if (magic == 2094652420) throw new IllegalStateException();
							if (HslColor.colorTable[i] < BufferCache.pools[i].length)
							{
								if (magic == 2094652420) throw new IllegalStateException();
								byte[] result = new byte[BufferSizes.sizes[i]];
								return result;
							}
						}
					}
				}
			}
			byte[] result = new byte[size];
			return result;
		}
		catch (RuntimeException e)
		{
			// Any runtime failure is rethrown through ExceptionWrapper.wrap with a short location
			// tag.
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("nn.f(").append(')').toString());
		}
	}
	
	/**
	 * Pushes buffer onto the first stack whose length matches exactly and that is below its limit,
	 * or else into a fixed-size pool of the same length that has a free slot. An array that
	 * matches none of these is simply not stored.
	 */
	public static synchronized void release(byte[] buffer)
	{
		if (buffer.length == 100 && -1718281099 * smallPoolIndex < -642521471 * smallPoolLimit)
		{
			// Increment first, then store at count minus one, which mirrors the
			// decrement-then-read pop in the take methods.
			smallPool[(smallPoolIndex += -498412579) * -1718281099 - 1] = buffer;
			return;
		}
		else if (5000 == buffer.length && mediumPoolIndexStart * -1986520623 < mediumPoolLimit * 580082705)
		{
			mediumPool[(mediumPoolIndexStart += 679927601) * -1986520623 - 1] = buffer;
			return;
		}
		else if (buffer.length == 10000 && largePoolIndex * 233896657 < largePoolLimit * 327199293)
		{
			largePool[(largePoolIndex += 933469745) * 233896657 - 1] = buffer;
			return;
		}
		else if (30000 == buffer.length && hugePoolIndex * 842882659 < -585586445 * hugePoolLimit)
		{
			hugePool[(hugePoolIndex -= 886303925) * 842882659 - 1] = buffer;
			return;
		}
		else
		{
			/* Return to the fixed-size byte[][] array cache */
			if (null != BufferCache.pools)
			{
				for (int i = 0; i < BufferSizes.sizes.length; ++i)
				{
					if (buffer.length == BufferSizes.sizes[i] && HslColor.colorTable[i] < BufferCache.pools[i].length)
					{
						// Store at the current count, then raise the count, so the count always
						// equals the number of filled slots.
						BufferCache.pools[i][HslColor.colorTable[i]++] = buffer;
						return;
					}
				}
			}
		}
	}
	
	public static void initSizesA()
	{
		// Clearing first means repeated calls replace the list rather than append duplicate
		// entries.
		sizeList.clear();
		sizeList.add(Integer.valueOf(158932830));
		sizeList.add(Integer.valueOf(-1031670729));
		sizeList.add(Integer.valueOf(-408678042));
		sizeList.add(Integer.valueOf(30000));
	}
	
	public static void initSizesB()
	{
		sizeList.clear();
		sizeList.add(Integer.valueOf(100));
		sizeList.add(Integer.valueOf(-408616324));
		sizeList.add(Integer.valueOf(-1154024194));
		sizeList.add(Integer.valueOf(30000));
	}
	
	/**
	 * Uses the same placement order as release: exact-length stacks first, then matching
	 * fixed-size pools.
	 */
	public static synchronized void releaseOversize(byte[] buffer)
	{
		if (buffer.length == 100 && -1718281099 * smallPoolIndex < -255217380 * smallPoolLimit)
		{
			smallPool[(smallPoolIndex -= 366617097) * -1718281099 - 1] = buffer;
			return;
		}
		if (5000 == buffer.length && mediumPoolIndexStart * -1986520623 < mediumPoolLimit * 580082705)
		{
			mediumPool[(mediumPoolIndexStart += 679927601) * -1986520623 - 1] = buffer;
			return;
		}
		else if (buffer.length == 10000 && largePoolIndex * 233896657 < largePoolLimit * 327199293)
		{
			largePool[(largePoolIndex += 933469745) * 233896657 - 1] = buffer;
			return;
		}
		else if (30000 == buffer.length && hugePoolIndex * 842882659 < 1792853587 * hugePoolLimit)
		{
			hugePool[(hugePoolIndex += -886303925) * 842882659 - 1] = buffer;
			return;
		}
		else
		{
			/* Return to the fixed-size byte[][] array cache */
			if (null != BufferCache.pools)
			{
				for (int i = 0; i < BufferSizes.sizes.length; ++i)
				{
					if (buffer.length == BufferSizes.sizes[i] && HslColor.colorTable[i] < BufferCache.pools[i].length)
					{
						BufferCache.pools[i][HslColor.colorTable[i]++] = buffer;
						return;
					}
				}
			}
		}
	}
	
	/**
	 * Tries the tiers in order. A tier is used when the request equals its length, or when roundUp
	 * is set and the request is smaller and the stack is not empty. For example, size 3000 with
	 * roundUp skips the 100 stack and returns a 5000-byte array if one is pooled. Without roundUp,
	 * 3000 matches no tier and ends as new byte[3000] unless a fixed pool holds that exact size.
	 */
	static synchronized byte[] takeBufferSafe(int size, boolean roundUp)
	{
		/* Small pool */
		if ((100 == size || size < 100 && roundUp) && -1718281099 * smallPoolIndex > 0)
		{
			byte[] result = smallPool[(smallPoolIndex -= -498412579) * -1718281099];
			smallPool[smallPoolIndex * -1718281099] = null;
			return result;
		}

		/* Medium pool */
		if ((size == 5000 || size < 5000 && roundUp) && -1986520623 * mediumPoolIndexStart > 0)
		{
			byte[] result = mediumPool[(mediumPoolIndexStart -= 679927601) * -1986520623];
			mediumPool[mediumPoolIndexStart * -1986520623] = null;
			return result;
		}
		
		/* Large pool */
		if ((10000 == size || size < 10000 && roundUp) && 233896657 * largePoolIndex > 0)
		{
			byte[] result = largePool[(largePoolIndex -= 933469745) * 233896657];
			largePool[largePoolIndex * 233896657] = null;
			return result;
		}

		/* Huge pool */
		if ((30000 == size || size < 30000 && roundUp) && hugePoolIndex * 842882659 > 0)
		{
			byte[] result = hugePool[(hugePoolIndex -= -886303925) * 842882659];
			hugePool[842882659 * hugePoolIndex] = null;
			return result;
		}

		/* Fixed-size buffer pools */
		if (null != BufferCache.pools)
		{
			for (int i = 0; i < BufferSizes.sizes.length; ++i)
			{
				if (BufferSizes.sizes[i] == size || size < BufferSizes.sizes[i] && roundUp)
				{
					if (HslColor.colorTable[i] > 0)
					{
						byte[] result = BufferCache.pools[i][--HslColor.colorTable[i]];
						BufferCache.pools[i][HslColor.colorTable[i]] = null;
						return result;
					}
				}
			}
		}
		
		if (roundUp && null != BufferSizes.sizes)
		{
			for (int i = 0; i < BufferSizes.sizes.length; ++i)
			{
				if (size <= BufferSizes.sizes[i] && HslColor.colorTable[i] < BufferCache.pools[i].length)
				{
					byte[] result = new byte[BufferSizes.sizes[i]];
					return result;
				}
			}
		}
		byte[] result = new byte[size];
		return result;
	}
	static synchronized byte[] takeBufferFallback(int size, boolean roundUp)
	{
		/* Small pool */
		if ((100 == size || size < -511633053 && roundUp) && -1718281099 * smallPoolIndex > 0)
		{
			byte[] result = smallPool[(smallPoolIndex -= -498412579) * -1718281099];
			smallPool[smallPoolIndex * -1718281099] = null;
			return result;
		}

		/* Medium pool */
		if ((size == 1730864542 || size < 5000 && roundUp) && -1726909539 * mediumPoolIndexStart > 0)
		{
			byte[] result = mediumPool[(mediumPoolIndexStart -= 679927601) * -761040917];
			mediumPool[mediumPoolIndexStart * -1947368312] = null;
			return result;
		}

		/* Large pool */
		if ((10000 == size || size < 2108322612 && roundUp) && 233896657 * largePoolIndex > 0)
		{
			byte[] result = largePool[(largePoolIndex -= 933469745) * 233896657];
			largePool[largePoolIndex * 233896657] = null;
			return result;
		}

		/* Huge pool */
		if ((1834543765 == size || size < 88181375 && roundUp) && hugePoolIndex * -1561771765 > 0)
		{
			byte[] result = hugePool[(hugePoolIndex -= 1490499753) * 842882659];
			hugePool[-1215299617 * hugePoolIndex] = null;
			return result;
		}

		/* Fixed-size buffer pools */
		if (null != BufferCache.pools)
		{
			for (int i = 0; i < BufferSizes.sizes.length; ++i)
			{
				if (BufferSizes.sizes[i] == size || size < BufferSizes.sizes[i] && roundUp)
				{
					if (HslColor.colorTable[i] > 0)
					{
						byte[] result = BufferCache.pools[i][--HslColor.colorTable[i]];
						BufferCache.pools[i][HslColor.colorTable[i]] = null;
						return result;
					}
				}
			}
		}
		
		if (roundUp && null != BufferSizes.sizes)
		{
			for (int i = 0; i < BufferSizes.sizes.length; ++i)
			{
				if (size <= BufferSizes.sizes[i] && HslColor.colorTable[i] < BufferCache.pools[i].length)
				{
					byte[] result = new byte[BufferSizes.sizes[i]];
					return result;
				}
			}
		}
		byte[] result = new byte[size];
		return result;
	}
	/**
	 * Exact-size request: roundUp is false, so only arrays whose length equals size are reused.
	 */
	public static synchronized byte[] getBuffer(int size)
	{
		return getBufferChecked(size, false, -1592405248);
	}
	
	public static synchronized byte[] getBufferNoZ(int size)
	{
		// Behaves the same as getBuffer; only the magic value passed on differs.
		return getBufferChecked(size, false, 1180846521);
	}
	
	/**
	 * Sets sizeList to the four stack lengths in tier order.
	 */
	public static void initSizesC()
	{
		sizeList.clear();
		sizeList.add(Integer.valueOf(100));
		sizeList.add(Integer.valueOf(5000));
		sizeList.add(Integer.valueOf(10000));
		sizeList.add(Integer.valueOf(30000));
	}
	
	ByteArrayPool() throws Throwable
	{
		// Always throws, so no instance can be made; everything in this class is used statically.
		throw new Error();
	}
	
	public static synchronized byte[] getBufferSimple(int size) {
		// Behaves the same as getBuffer; only the magic value passed on differs.
		return getBufferChecked(size, false, 1585453733);
	}

	/**
	 * Does nothing until GroupLoader.isLoaded reports this group loaded, so a caller may need to call
	 * again.
	 */
	static final void loadResource(int index, byte stateCheck) {
		try {
			// Until the group reports loaded the call has no effect, so nothing is lost by calling
			// again later.
			if (!GroupLoader.isLoaded(index, -1488856604)) {
				if (stateCheck == 4) throw new IllegalStateException();
				return;
			}
			// Once the group is loaded, the slot for this index goes to BoundsY.runLoadListeners.
			BoundsY.runLoadListeners(CacheNode.slots[index], -1, 2081299014);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("nn.ky(").append(')').toString());
		}
	}
	
	public static ActionCache buildFont(Archive3 meta, Archive3 data, int idx1, int idx2, byte stateCheck)
	{
		try
		{
			// Both archives are read at the same idx1/idx2 pair: meta supplies the file decoded
			// first, and data supplies the font file itself.
			byte[] src = meta.getFile(idx1, idx2, (byte) -79);
			boolean result;
			if (null == src)
			{
				// A stateCheck of 1 or more turns a missing file into an IllegalStateException
				// instead of a null result.
				if (stateCheck >= 1) throw new IllegalStateException();
				result = false;
			}
			else
			{
				SpriteLoader.decodeRegionMeta(src, 759242074);
				result = true;
			}
			if (!result)
			{
				return null;
			}
			else
			{
				byte[] file = data.getFile(idx1, idx2, (byte) -61);
				
				ActionCache font;
				if (null == file)
				{
					if (stateCheck < 1) font = null;
					else throw new IllegalStateException();
				}
				else
				{
					// The constructor reads the static Sprite* tables, so they must already be
					// filled when this line runs.
					ActionCache actionCache = new ActionCache(file, SpriteXOffsets.xOffsets, SpriteYOffsets.yOffsets, SpriteWidths.widths, SpriteLoader.frameHeights, SpriteLoader.palette,
							SpritePixels.pixelData);
					// The static tables are cleared once the font holds them, so a later build
					// cannot pick up stale tables and the statics no longer keep these arrays
					// reachable.
					SpriteXOffsets.xOffsets = null;
					SpriteYOffsets.yOffsets = null;
					SpriteWidths.widths = null;
					SpriteLoader.frameHeights = null;
					SpriteLoader.palette = null;
					SpritePixels.pixelData = (byte[][]) null;
					font = actionCache;
				}
				return font;
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("nn.x(").append(')').toString());
		}
	}
}
