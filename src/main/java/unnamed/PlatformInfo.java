/*
 * Packs a set of ints, booleans and strings, named for the client's hardware and environment, into
 * a ByteBuffer. The constructor stores each int field multiplied by one constant, and the writers
 * multiply it by another as they emit it. writeTo and writeVersioned emit the same fixed sequence:
 * a constant byte 9, the numeric and boolean fields, eight strings through writeCStringTerm, every
 * extraValues entry, then flags and the last two strings. The size methods all return one shared
 * count for that sequence.
 */
package unnamed;

import net.runelite.rs.api.RSPlatformInfo;

public class PlatformInfo extends LinkedNode implements RSPlatformInfo
{
	int localeId;
	int flags;
	String primaryName;
	int gpuId;
	String browserName;
	int cpuCount;
	String primaryVersion;
	String cpuName;
	int displayMode;
	String userAgent;
	int memoryMb;
	int colorDepth;
	int versionCode;
	String secondaryName;
	String secondaryVersion;
	int rendererId;
	int langId;
	int screenWidth;
	/**
	 * Written entry by entry with writeInt2; its length plays no part in the size count.
	 */
	int[] extraValues;
	int screenHeight;
	String extraInfo;
	int audioMode;
	int timezoneOffset;
	boolean touchEnabled;
	boolean fullscreen;
	int maxHeapMb;

	public void writeTo(ByteBuffer buffer) {
		// Fields go out in a fixed order that writeVersioned repeats and that a reader must
		// follow, with the constant 9 ahead of every field.
		buffer.writeByteRaw(9, (byte)-61);
		buffer.writeByteRaw(this.versionCode * 1986853609, (byte)-83);
		buffer.writeByteRaw(this.fullscreen ? 1 : 0, (byte)-21);
		buffer.writeShortRaw(this.screenWidth * 503045331, -1863799193);
		buffer.writeByteRaw(this.screenHeight * 951411975, (byte)-49);
		buffer.writeByteRaw(this.colorDepth * -2078295935, (byte)7);
		buffer.writeByteRaw(this.cpuCount * 1360270049, (byte)-123);
		buffer.writeByteRaw(this.memoryMb * -1414009049, (byte)-109);
		buffer.writeByteRaw(this.touchEnabled ? 1 : 0, (byte)-101);
		buffer.writeShortRaw(this.maxHeapMb * -1913366845, -1570646435);
		buffer.writeByteRaw(this.localeId * -57306917, (byte)-39);
		buffer.writeMedium(this.timezoneOffset * 1124886807, 1873062508);
		buffer.writeShortRaw(this.displayMode * 676182769, -517290952);
		buffer.writeCStringTerm(this.primaryName, -118816452);
		buffer.writeCStringTerm(this.primaryVersion, 400228689);
		buffer.writeCStringTerm(this.secondaryName, 1871277993);
		buffer.writeCStringTerm(this.secondaryVersion, 1805853352);
		buffer.writeByteRaw(this.rendererId * -304749407, (byte)-122);
		buffer.writeShortRaw(this.gpuId * -468699877, 969689845);
		buffer.writeCStringTerm(this.userAgent, 718592591);
		buffer.writeCStringTerm(this.browserName, 1126332084);
		buffer.writeByteRaw(this.audioMode * 871091663, (byte)5);
		buffer.writeByteRaw(this.langId * 621341049, (byte)-66);
		// Every entry is written, so the output grows with extraValues.length while the size
		// methods stay fixed.
		for (int index = 0; index < this.extraValues.length; ++index) {
			buffer.writeInt2(this.extraValues[index], 1328628502);
		}
		buffer.writeInt2(this.flags * 1955870365, 558806373);
		buffer.writeCStringTerm(this.cpuName, -933972733);
		buffer.writeCStringTerm(this.extraInfo, 1713477163);
	}

	/**
	 * Gives the same count as payloadSize; the guard argument is not read. A null string raises a
	 * NullPointerException, which is rewrapped with the tag pw.f.
	 */
	public int encodedLength(byte guard) {
		try {
			return 39 + (this.primaryName.length() + 2) + (this.primaryVersion.length() + 2) + (this.secondaryName.length() + 2) + (this.secondaryVersion.length() + 2) + (this.userAgent.length() + 2) + (this.browserName.length() + 2) + (this.cpuName.length() + 2) + (this.extraInfo.length() + 2);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "pw.f(" + ')');
		}
	}

	// 39 bytes of fixed-size fields plus two extra bytes per string
	public int payloadSize() {
		// Example: with all eight strings empty this is 39 + 8 × 2 = 55, and a primaryName of
		// "abc" adds 3 more.
		return 39 + (this.primaryName.length() + 2) + (this.primaryVersion.length() + 2) + (this.secondaryName.length() + 2) + (this.secondaryVersion.length() + 2) + (this.userAgent.length() + 2) + (this.browserName.length() + 2) + (this.cpuName.length() + 2) + (this.extraInfo.length() + 2);
	}

	PlatformInfo(int versionCode, boolean fullscreen, int screenWidth, int screenHeight, int colorDepth, int cpuCount, int memoryMb, boolean touchEnabled, int maxHeapMb, int localeId, int timezoneOffset, int displayMode, String primaryName, String primaryVersion, String secondaryName, String secondaryVersion, int gpuId, int rendererId, int audioMode, int langId, String userAgent, String browserName, int[] extraValues, int flags, String cpuName, String extraInfo) {
		// The three-element array is replaced by the extraValues argument further down, so a null
		// argument leaves the field null and writeTo then fails at extraValues.length.
		this.extraValues = new int[3];
		this.versionCode = versionCode * 2133949785;
		this.fullscreen = fullscreen;
		this.screenWidth = screenWidth * 1580260187;
		this.screenHeight = screenHeight * 140179639;
		this.colorDepth = colorDepth * -1783068799;
		this.cpuCount = cpuCount * -1294159583;
		this.memoryMb = memoryMb * 2107936919;
		this.touchEnabled = touchEnabled;
		this.maxHeapMb = maxHeapMb * 809667051;
		this.localeId = localeId * 208399187;
		this.timezoneOffset = timezoneOffset * 1591172775;
		this.displayMode = displayMode * -1234962927;
		this.primaryName = primaryName;
		this.primaryVersion = primaryVersion;
		this.secondaryName = secondaryName;
		this.secondaryVersion = secondaryVersion;
		this.gpuId = gpuId * 718806291;
		this.rendererId = rendererId * -801570975;
		this.audioMode = audioMode * -391898833;
		this.langId = langId * 1300902089;
		this.userAgent = userAgent;
		this.browserName = browserName;
		this.extraValues = extraValues;
		this.flags = flags * 1935409077;
		this.cpuName = cpuName;
		this.extraInfo = extraInfo;
	}

	/**
	 * Identical to payloadSize, bufferSize and serializedSize.
	 */
	public int totalLength() {
		return 39 + (this.primaryName.length() + 2) + (this.primaryVersion.length() + 2) + (this.secondaryName.length() + 2) + (this.secondaryVersion.length() + 2) + (this.userAgent.length() + 2) + (this.browserName.length() + 2) + (this.cpuName.length() + 2) + (this.extraInfo.length() + 2);
	}

	/**
	 * Writes the same sequence as writeTo, but a version at or below 1373323409 cuts it short.
	 * With fullscreen set it returns after the first two bytes, leaving a partial record. With
	 * touchEnabled set, or a non-empty extraValues, it throws IllegalStateException part way
	 * through.
	 */
	public void writeVersioned(ByteBuffer buffer, int version) {
		try {
			buffer.writeByteRaw(9, (byte)-110);
			buffer.writeByteRaw(this.versionCode * 1986853609, (byte)-87);
			int fullscreenFlag;
			if (this.fullscreen) {
				// Example: version 0 with fullscreen true writes 9 and the version byte, then
				// returns without error.
				if (version <= 1373323409) {
					return;
				}
				fullscreenFlag = 1;
			} else {
				fullscreenFlag = 0;
			}
			buffer.writeByteRaw(fullscreenFlag, (byte)-35);
			buffer.writeShortRaw(this.screenWidth * 503045331, -1568612128);
			buffer.writeByteRaw(this.screenHeight * 951411975, (byte)-12);
			buffer.writeByteRaw(this.colorDepth * -2078295935, (byte)-67);
			buffer.writeByteRaw(this.cpuCount * 1360270049, (byte)-42);
			buffer.writeByteRaw(this.memoryMb * -1414009049, (byte)-85);
			int touchFlag;
			if (this.touchEnabled) {
				if (version <= 1373323409) {
					throw new IllegalStateException();
				}
				touchFlag = 1;
			} else {
				touchFlag = 0;
			}
			buffer.writeByteRaw(touchFlag, (byte)-3);
			buffer.writeShortRaw(this.maxHeapMb * -1913366845, 249120614);
			buffer.writeByteRaw(this.localeId * -57306917, (byte)-93);
			buffer.writeMedium(this.timezoneOffset * 1124886807, -409037739);
			buffer.writeShortRaw(this.displayMode * 676182769, -1088545709);
			buffer.writeCStringTerm(this.primaryName, 863547791);
			buffer.writeCStringTerm(this.primaryVersion, 1011433565);
			buffer.writeCStringTerm(this.secondaryName, 1050048038);
			buffer.writeCStringTerm(this.secondaryVersion, 1213650559);
			buffer.writeByteRaw(this.rendererId * -304749407, (byte)-127);
			buffer.writeShortRaw(this.gpuId * -468699877, -1749369746);
			buffer.writeCStringTerm(this.userAgent, -106042037);
			buffer.writeCStringTerm(this.browserName, 306732742);
			buffer.writeByteRaw(this.audioMode * 871091663, (byte)-25);
			buffer.writeByteRaw(this.langId * 621341049, (byte)-101);
			for (int index = 0; index < this.extraValues.length; ++index) {
				if (version <= 1373323409) {
					throw new IllegalStateException();
				}
				buffer.writeInt2(this.extraValues[index], 2064854415);
			}
			buffer.writeInt2(this.flags * 1955870365, 1809144573);
			buffer.writeCStringTerm(this.cpuName, 920092908);
			buffer.writeCStringTerm(this.extraInfo, -328817533);
		} catch (RuntimeException exception) {
			// Any RuntimeException, including the IllegalStateExceptions above, is rewrapped with
			// the tag pw.a.
			throw ExceptionWrapper.wrap(exception, "pw.a(" + ')');
		}
	}

	public int bufferSize() {
		return 39 + (this.primaryName.length() + 2) + (this.primaryVersion.length() + 2) + (this.secondaryName.length() + 2) + (this.secondaryVersion.length() + 2) + (this.userAgent.length() + 2) + (this.browserName.length() + 2) + (this.cpuName.length() + 2) + (this.extraInfo.length() + 2);
	}

	public int serializedSize() {
		return 39 + (this.primaryName.length() + 2) + (this.primaryVersion.length() + 2) + (this.secondaryName.length() + 2) + (this.secondaryVersion.length() + 2) + (this.userAgent.length() + 2) + (this.browserName.length() + 2) + (this.cpuName.length() + 2) + (this.extraInfo.length() + 2);
	}

	/**
	 * KIND_WEB shares the value 1 with KIND_DESKTOP, so the two compare equal.
	 */
	static final int KIND_NONE = 0;
	static final int KIND_DESKTOP = 1;
	static final int KIND_NATIVE = 2;
	static final int KIND_LEGACY = 4;
	static final int KIND_APPLET = 6;
	static final int KIND_APP = 7;
	static final int KIND_WEB = 1;
	static final int KIND_TEST = 9;
}
