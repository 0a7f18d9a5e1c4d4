package unnamed;

/**
 * One job for the RequestQueue worker: kind 0 writes data under key through sink, kind 1 reads
 * key from sink and hands the result to target.
 */
public class ScriptRequest extends LinkedNode {
	int kind;
	int key;
	byte[] data;
	ResponseSink sink;
	BitUtil target;
}
