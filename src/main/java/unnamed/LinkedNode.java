/*
 * A doubly linked list node with a long key, counted as linked whenever previous is non-null. The
 * unlink methods splice the two neighbours together and then clear both links. removeFromList,
 * which unlink also reaches, first runs the onUnlink hook, which subclasses can override.
 */
package unnamed;

import net.runelite.rs.api.RSNode;

public class LinkedNode implements RSNode
{
	public long hash;
	public LinkedNode next;
	public LinkedNode previous;

	public void removeFromList()
	{
		performUnlink();
		if (previous == null)
		{
			return;
		}
		// The splice dereferences next as well, so a linked node must have both neighbours set.
		previous.next = this.next;
		next.previous = previous;
		// Clearing both links makes a repeated removal a no-op and makes isLinked return false.
		next = null;
		previous = null;
	}

	public boolean isLinked()
	{
		if (previous == null)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	public void detachFromList()
	{
		if (previous == null)
		{
			return;
		}
		previous.next = this.next;
		next.previous = previous;
		next = null;
		previous = null;

	}

	public void detachNode()
	{
		if (previous == null)
		{
			return;
		}
		previous.next = this.next;
		next.previous = previous;
		next = null;
		previous = null;
	}

	public void removeNode()
	{
		if (previous == null)
		{
			return;
		}
		previous.next = this.next;
		next.previous = previous;
		next = null;
		previous = null;
	}

	public boolean hasPrevious()
	{
		if (previous == null) {
			return false;
		} else {
			return true;
		}

	}

	public boolean isInList()
	{
		if (previous == null) {
			return false;
		} else {
			return true;
		}

	}

	public void onUnlink()
	{
	}

	public void performUnlink()
	{
		onUnlink();
	}

	public long getHash()
	{
		return hash;
	}

	@Override
	public RSNode getNext()
	{
		return next;
	}

	@Override
	public void setNext(RSNode node)
	{
		// The cast throws ClassCastException for an RSNode that is not a LinkedNode.
		next = (LinkedNode) node;
	}

	@Override
	public RSNode getPrevious()
	{
		return previous;
	}

	@Override
	public void setPrevious(RSNode node)
	{
		previous = (LinkedNode) node;
	}

	@Override
	public void unlink()
	{
		removeFromList();
	}
}
