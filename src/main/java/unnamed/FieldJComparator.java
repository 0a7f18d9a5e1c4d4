/*
 * Orders SortableItem entries by subRank, with reversed choosing the direction, and also holds
 * static client routines. Two of them pass a command string to Session.sendCommand, and one
 * empties a long list of definition, sprite, font and archive caches. compare and every public
 * bridge method cast to SortableItem and call compareJ. compareJ has the same body as compareF but
 * adds a try/catch that rethrows RuntimeExceptions through ExceptionWrapper.wrap with a tag. The
 * instance keeps no state beyond the final reversed flag.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSUserComparator4;

public class FieldJComparator implements Comparator, RSUserComparator4 {

	final boolean reversed;

	static final int TYPE_B = 4;

	public FieldJComparator(boolean reversed) {
		this.reversed = reversed;
	}

	public int compareYBridge(Object thisObj, Object otherObj) {
		return this.compareJ((SortableItem)thisObj, (SortableItem)otherObj, -2118775651);
	}

	int compareJ(SortableItem owner, SortableItem other, int dummy) {
		try {
			// reversed true gives owner minus other on the scaled subRank, so the smaller value
			// sorts first, and false gives the reverse. There is no tie-break, so equal subRank
			// values return 0 and the sorting routine decides their order.
			return this.reversed ? 1732968995 * owner.subRank - other.subRank * 1732968995 : other.subRank * 1732968995 - owner.subRank * 1732968995;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dt.a(" + ')');
		}
	}

	@Override
	public int compare(Object thisObj, Object otherObj) {
		try {
			return this.compareJ((SortableItem)thisObj, (SortableItem)otherObj, 941056838);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dt.compare(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			// Equality is Object identity from the superclass, so two comparators with the same
			// reversed flag are still not equal.
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dt.equals(" + ')');
		}
	}

	public int compareXBridge(Object a, Object b) {
		return this.compareJ((SortableItem)a, (SortableItem)b, -474154803);
	}

	static final void sendFixedCommand(int dummy) {
		try {
			// Sends Strings.defaultCommand unchanged, and the dummy argument is not used.
			Session.sendCommand(Strings.defaultCommand, 1845295776);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dt.r(" + ')');
		}
	}

	public int compareJBridge(Object thisObj, Object otherObj) {
		return this.compareJ((SortableItem)thisObj, (SortableItem)otherObj, -748630679);
	}

	public boolean equalsBase(Object other) {
		return super.equals(other);
	}

	int compareF(SortableItem owner, SortableItem other) {
		return this.reversed ? 1732968995 * owner.subRank - other.subRank * 1732968995 : other.subRank * 1732968995 - owner.subRank * 1732968995;
	}

	int compareC(SortableItem owner, SortableItem other) {
		return this.reversed ? 1668175744 * owner.subRank - other.subRank * -1760000182 : other.subRank * 1251618056 - owner.subRank * -1799799817;
	}

	int compareD(SortableItem owner, SortableItem other) {
		return this.reversed ? 1732968995 * owner.subRank - other.subRank * -1946297217 : other.subRank * -1120850414 - owner.subRank * 1732968995;
	}

	static final void runStartup(byte dummy) {
		try {
			// Each step empties one cache or resets one archive holder, so later lookups rebuild
			// their entries. A RuntimeException from any step skips the remaining steps and is
			// rethrown wrapped.
			OverlayDefinition.cache.clear();
			NamedEntrySetting.flushCache((byte)7);
			Palette.flushCache(-1272401355);
			ReflectEntry.resetArchives(1334462471);
			EntryValueComparator.resetCaches((byte)0);
			AnimatedElement.resetCaches(109870945);
			Archive.resetCaches((byte)-17);
			IntRect.resetSettings((byte)84);
			VarbitComposition.varbitCache.clear();
			VarpDefinition.clearCache();
			PcmPlayer.sampleSource.reset(-1409186712);
			StructDefinition.cache.clear();
			HitSplatDefinition.definitionCache.clear();
			HitSplatDefinition.spriteCache.clear();
			HitSplatDefinition.fontCache.clear();
			ComponentLookup.primaryCache.clear();
			ComponentLookup.secondaryCache.clear();
			CameraMath.cache.clear();
			RequestQueue.flushCache(-59706697);
			VarcIntDefinition.cache.clear();
			FloorDefinition.cache.clear();
			ObjectDefinition3.definitionCache.clear();
			client.primaryCache.clear();
			client.secondaryCache.clear();
			HorizontalAlignment.clearCache(1955451774);
			MusicPatchStream.clearWidgetCaches((byte)-19);
			((TextureProviderImpl)TrigTables.hueMapper).flushPending(-1815187350);
			ScriptState.cache.clear();
			LabelStateCodec.labelCache.clearAll(1839748346);
			ConstantsProvider.cache.clearAll(1388444494);
			PlayerDefinition.cache.clearAll(1452850818);
			ArchiveRefs.cache.clearAll(2080391307);
			NodeUtils.cache.clearAll(2024436400);
			ReflectionEntry.fieldCache.clearAll(1264466297);
			WidgetLookup.sharedCache.clearAll(1484426740);
			ByteFlagSetting.flagCache.clearAll(1531509935);
			client.mainArchive.clearAll(1614021863);
			MapRegion.sharedHandle.clearAll(1664288785);
			DataArchives.cache.clearAll(1497195494);
			DefinitionArchive.cache.clearAll(1393811847);
			GameConstants.fontArchive.clearAll(1613880481);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dt.gj(" + ')');
		}
	}

	static final void sendPrefixedCommand(String command, int dummy) {
		try {
			// Appends Strings.commandSuffix to the caller's command before sending it, and a null
			// command becomes the text "null" through string concatenation.
			Session.sendCommand(command + Strings.commandSuffix, 1845295776);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dt.l(" + ')');
		}
	}

	public int compareHBridge(Object a, Object b) {
		return this.compareJ((SortableItem)a, (SortableItem)b, 2131940982);
	}

	public static final int TYPE_A = 7;

	static Model[] sortEntries;
}
