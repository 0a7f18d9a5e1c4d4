/*
 * Declares accessors for PlatformInfo objects: three fixed ones and one chosen by index.
 */
package unnamed;

import net.runelite.rs.api.RSPlatformInfoProvider;

public interface PlatformInfoSource extends RSPlatformInfoProvider {
	PlatformInfo getPrimaryInfo();

	PlatformInfo getInfoAt(int index);

	PlatformInfo getSecondaryInfo();

	PlatformInfo getTertiaryInfo();
}
