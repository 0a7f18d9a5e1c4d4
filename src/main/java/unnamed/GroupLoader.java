package unnamed;

/**
 * Loads an interface group from the interface archive (Drawing.interfaceArchive) into
 * CacheNode.slots; MusicPatchStream.mutedChannels holds which groups are loaded.
 */
public class GroupLoader {

	/**
	 * True once the group is loaded; false while its data is still being fetched.
	 */
	static boolean isLoaded(int group, int guard) {
		if (MusicPatchStream.mutedChannels[group]) {
			return true;
		}

		Archive3 archive = Drawing.interfaceArchive;
		// The data is not here yet; a later call tries again.
		if (!archive.tryLoadGroup(group)) {
			return false;
		}

		int count = archive.getFileCount(group, guard);
		// An empty group counts as loaded, with no components.
		if (count == 0) {
			MusicPatchStream.mutedChannels[group] = true;
			return true;
		}

		if (CacheNode.slots[group] == null) {
			CacheNode.slots[group] = new CacheNode[count];
		}

		for (int file = 0; file < count; ++file) {
			if (CacheNode.slots[group][file] == null) {
				byte[] data = archive.takeFile(group, file, (byte) 0);
				if (data != null) {
					CacheNode widget = CacheNode.slots[group][file] = new CacheNode();
					// Component id is the group in the high 16 bits and the file in the low ones:
					// group 3, file 5 gives 0x30005.
					widget.id = ((group << 16) + file) * 633110391;
					widget.decode(new ByteBuffer(data));
				}
			}
		}

		MusicPatchStream.mutedChannels[group] = true;
		return true;
	}
}
