package unnamed;

/**
 * A press (option 0) or hold (option 1) on a component, with the mouse position relative to it,
 * queued in client.actorEvents for GameMode.handleAction.
 */
public class MenuAction extends LinkedNode {
	CacheNode component;
	int option;
	int clickX;
	int clickY;

	MenuAction(int option, int clickX, int clickY, CacheNode component) {
		this.option = option * -1243629565;
		this.clickX = clickX * 1341806487;
		this.clickY = clickY * 515275875;
		this.component = component;
	}
}
