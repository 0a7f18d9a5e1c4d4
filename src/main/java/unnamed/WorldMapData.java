/*
 * Declares a world-map section: readers that fill it from a ByteBuffer, tests of whether a point
 * or a plane-and-point lies inside it, projections that turn a point into an int pair or a
 * PackedPosition, and updates that widen a WorldMapArea's region bounds. The two default methods
 * only forward to isInPlaneArea and clampBounds and pass their guard argument through unchanged.
 * They therefore give those methods' results and throw their exceptions.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection;

public interface WorldMapData extends RSWorldMapSection
{
	PackedPosition localToCoordinate(int int1, int int2);
	
	int[] projectCoordsScaled(int int1, int int2, int int3);
	
	boolean containsTile(int int1, int int2, int int3);
	
	int[] projectCoordsLocal(int int1, int int2, int int3);
	
	int[] projectCoordsOffset(int int1, int int2, int int3);
	
	PackedPosition toCoordinate(int int1, int int2, byte byte1);
	
	void readUpdate(ByteBuffer inputStream, int int1);
	
	boolean isInSubRegion(int int1, int int2, int int3);
	
	boolean isInSubRegionStrict(int int1, int int2, int int3);
	
	boolean isWithinExtendedRegion(int int1, int int2);
	
	void readFull(ByteBuffer inputStream);
	
	boolean isWithinChunk(int int1, int int2);
	
	boolean isWithinRegionBounds(int int1, int int2);
	
	boolean isWithinRegionArea(int int1, int int2);
	
	PackedPosition pointToCoordinate(int int1, int int2);
	
	boolean isInPlaneArea(int int1, int int2, int int3, byte byte1);

	default boolean coversTile(int x, int y, int plane, byte guard) {
		return this.isInPlaneArea(x, y, plane, guard);
	}
	
	PackedPosition tileToCoordinate(int int1, int int2);
	
	void readCompact(ByteBuffer inputStream);
	
	int[] projectCoords(int int1, int int2, int int3, int int4);
	
	void readExtended(ByteBuffer inputStream);
	
	void readInitial(ByteBuffer inputStream);
	
	void readBasic(ByteBuffer inputStream);
	
	boolean isWithinRegion(int int1, int int2);
	
	/**
	 * Unlike clampBounds, clampBoundsSimple takes no guard argument.
	 */
	void clampBoundsSimple(WorldMapArea worldMapArea);
	
	int[] projectCoordsShifted(int int1, int int2, int int3);
	
	void clampBounds(WorldMapArea worldMapArea, short short1);

	default void attachTo(WorldMapArea area, short guard) {
		this.clampBounds(area, guard);
	}
}
