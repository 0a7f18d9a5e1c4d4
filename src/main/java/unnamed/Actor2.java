package unnamed;

public class Actor2 {

	/**
	 * The world map element definition with this id, from the cache or config group 35. A
	 * missing file gives a default definition, which is cached too.
	 */
	static WidgetDef lookup(int id, int guard) {
		WidgetDef def = (WidgetDef) WidgetDef.cache.get(id);
		if (def != null) {
			return def;
		}
		def = new WidgetDef();
		def.id = id;
		byte[] data = WidgetDef.archive == null ? null : WidgetDef.archive.getFile(35, id, (byte) 0);
		if (data != null) {
			def.decode(new ByteBuffer(data));
		}
		// A definition built without a file is cached too, so a missing id goes to the archive
		// only once.
		WidgetDef.cache.put(def, id);
		return def;
	}
}
