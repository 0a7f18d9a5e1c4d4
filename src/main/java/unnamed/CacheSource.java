package unnamed;

public class CacheSource extends DualNode {
	BitUtil archive;
	int crc;
	byte padding;
}
