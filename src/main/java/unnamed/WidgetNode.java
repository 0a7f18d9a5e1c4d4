package unnamed;

/**
 * A node of client.widgetNodes, kept by component uid, with the archive its content comes from.
 */
public class WidgetNode extends LinkedNode {
	final Archive3 archive;
	final int uid;

	WidgetNode(Archive3 archive, int uid) {
		this.archive = archive;
		this.uid = uid;
	}
}
