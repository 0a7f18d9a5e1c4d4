/*
 * A list node that carries one mutable int, exposed through the RSIntegerNode accessor getValue.
 */
package unnamed;

import net.runelite.rs.api.RSIntegerNode;

public class IntegerNode2 extends LinkedNode implements RSIntegerNode
{
	public int value;

	public IntegerNode2(int value)
	{
		this.value = value;
	}

	@Override
	public int getValue(){
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
