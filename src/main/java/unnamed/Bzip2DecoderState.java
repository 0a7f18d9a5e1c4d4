/*
 * Holds the working state for bzip2 block decoding as plain package-private fields, so code in the
 * same package reads and updates positions, counters, in-use maps, buffers and the per-group code
 * tables in place.
 */
package unnamed;

import net.runelite.rs.api.RSBZip2State;

public final class Bzip2DecoderState implements RSBZip2State
{
	int bytePosition;
	
	int bitPosition;

	final int alphaSize;

	boolean[] inUse;

	final int groupSize;

	final int maxBlockSize;

	byte[] blockBuffer;

	byte[][] tableCodeLengths;

	int selectorCount;

	int[][] tableLimits;

	int blockLength;

	int origPointer;

	int blockCrc;

	byte blockRandomised;

	int[] tableCounts;

	int unzftab;

	int currentChar;

	int runLength;

	int writeCount;

	int nInUse;

	byte[] outputBuffer;

	int[] mtfBase;

	int tPos;

	int[] cftab;

	boolean[] inUseMap;

	final int MAX_RUN_BUFFER = 4096;

	int state;

	int streamPos;

	byte[] mtfBuffer;

	int[] selectorMtf;

	byte[] tt;

	byte[] seqToUnseq;

	final int nGroups;

	int[][] tableLimitsAlt;

	final int MAX_CODE_LENGTH = 16;

	int[][] tableCodes;

	byte[] selectors;

	int selectorsUsed;

	/**
	 * The final limits are set before any array is sized from them: the four table arrays become
	 * nGroups by alphaSize (6 by 258), tt and selectors get maxBlockSize (18002) slots, and
	 * mtfBuffer gets MAX_RUN_BUFFER (4096), whose field initializer has already run. blockBuffer
	 * and outputBuffer stay null here.
	 */
	Bzip2DecoderState() {
		this.alphaSize = 258;
		this.nGroups = 6;
		this.groupSize = 50;
		this.maxBlockSize = 18002;
		this.blockLength = 0;
		this.state = 0;
		this.mtfBase = new int[256];
		this.cftab = new int[257];
		this.inUseMap = new boolean[256];
		this.inUse = new boolean[16];
		this.seqToUnseq = new byte[256];
		this.mtfBuffer = new byte[this.MAX_RUN_BUFFER];
		this.selectorMtf = new int[16];
		this.tt = new byte[this.maxBlockSize];
		this.selectors = new byte[this.maxBlockSize];
		this.tableCodeLengths = new byte[this.nGroups][this.alphaSize];
		this.tableLimitsAlt = new int[this.nGroups][this.alphaSize];
		this.tableLimits = new int[this.nGroups][this.alphaSize];
		this.tableCodes = new int[this.nGroups][this.alphaSize];
		this.tableCounts = new int[this.nGroups];
	}
}
