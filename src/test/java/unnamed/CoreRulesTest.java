/*
 * Pins down the behaviour of the shared collections and lookups through small hand-built cases: a
 * bucketed node hash table, a doubly linked deque, a node queue, a count-limited and a
 * size-limited LRU cache, an int-key-to-index table, the exception wrapper that gathers call-path
 * tags, and the id lookups of fixed values. Each test builds its own structures, so none depends
 * on another's state. The exception test is the only one that touches shared client state, drawing
 * a title fire into the raster set up by UiKit.raster.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rules of the core collections and lookups that every job rests on: the node hash table,
 * the deque and the queue, the two caches, the name table, the exception wrapper and the lookup
 * of fixed values by id.
 */
class CoreRulesTest {

	/**
	 * Collects the nodes in first()/next() order. next() takes no argument, so the walk cursor
	 * lives in the table itself and only one walk can run at a time; an empty table gives an empty
	 * list.
	 */
	static List<LinkedNode> walk(ByteArrayBuffer table) {
		List<LinkedNode> nodes = new ArrayList<>();
		for (LinkedNode node = table.first(); node != null; node = table.next()) {
			nodes.add(node);
		}
		return nodes;
	}

	@Test
	void hashTableFindsEachNodeInItsBucketAndForgetsUnlinkedOnes() {
		ByteArrayBuffer table = new ByteArrayBuffer(8);
		LinkedNode a = new LinkedNode();
		LinkedNode b = new LinkedNode();
		LinkedNode c = new LinkedNode();
		LinkedNode again = new LinkedNode();
		// 3, 11 and 19 share bucket 3; the later of two equal keys is found only after the first
		table.put(a, 3L);
		table.put(b, 11L);
		table.put(c, 19L);
		// A second put with key 11 adds another node rather than replacing b, so both stay
		// findable in turn.
		table.put(again, 11L);
		assertSame(a, table.findNode(3L));
		assertSame(b, table.findNode(11L));
		assertSame(c, table.get(19L));
		// 27 also lands in bucket 3 (27 mod 8), so null here shows the key itself is compared; 4
		// lands in an empty bucket.
		assertNull(table.findNode(27L));
		assertNull(table.findNode(4L));
		// All four keys fall in bucket 3, so the walk shows nodes kept in put order within a
		// bucket.
		assertEquals(List.of(a, b, c, again), walk(table));

		// Unlinking through the node alone, with no call on the table, removes it, and the
		// duplicate for 11 becomes the first match.
		b.removeFromList();
		assertSame(again, table.findNode(11L));
		assertSame(a, table.findNode(3L));
		assertSame(c, table.findNode(19L));
		assertFalse(b.isLinked());
		// A second unlink of an already unlinked node must not throw.
		b.removeFromList();

		// a node put into another table leaves the first one
		ByteArrayBuffer other = new ByteArrayBuffer(4);
		// With 4 buckets, 19 lands in bucket 3 of the new table, and c drops out of the old one.
		other.put(c, 19L);
		assertNull(table.findNode(19L));
		assertSame(c, other.findNode(19L));
		assertEquals(List.of(a, again), walk(table));
		assertTrue(walk(new ByteArrayBuffer(2)).isEmpty());
	}

	@Test
	void dequeKeepsOrderAndAQueueHandsOutTheOldestFirst() {
		NodeDeque deque = new NodeDeque();
		LinkedNode a = new LinkedNode();
		LinkedNode b = new LinkedNode();
		LinkedNode c = new LinkedNode();
		LinkedNode d = new LinkedNode();
		deque.addLast(a);
		deque.addLast(b);
		deque.addFirst(c);
		// insertBefore is static and needs only its neighbour, so d is placed between a and b
		// without naming the deque.
		NodeDeque.insertBefore(d, b);
		List<LinkedNode> forward = new ArrayList<>();
		for (LinkedNode node = deque.first(); node != null; node = deque.next()) {
			forward.add(node);
		}
		// addFirst put c ahead of a and b, so the forward walk starts with it.
		assertEquals(List.of(c, a, d, b), forward);
		List<LinkedNode> backward = new ArrayList<>();
		for (LinkedNode node = deque.last(); node != null; node = deque.previous()) {
			backward.add(node);
		}
		assertEquals(List.of(b, d, a, c), backward);
		// a node added to another list leaves this one; take empties from the head
		NodeDeque other = new NodeDeque();
		other.addLast(a);
		// Taking empties from the head, so what remains after a moved to the other deque comes out
		// as c, d, b, then null.
		assertSame(c, deque.take());
		assertSame(d, deque.take());
		assertSame(b, deque.take());
		assertNull(deque.take());
		assertSame(a, other.take());

		NodeQueue queue = new NodeQueue();
		DualNode first = new DualNode();
		DualNode second = new DualNode();
		DualNode third = new DualNode();
		queue.add(first);
		queue.add(second);
		queue.add(third);
		queue.requeue(third);
		// requeue moved third to the end removeLast takes from; addFirst then sends the already
		// queued first to the far end, so second comes out before it.
		assertSame(third, queue.removeLast());
		queue.addFirst(first);
		assertSame(second, queue.removeLast());
		assertSame(first, queue.removeLast());
		assertNull(queue.removeLast());
	}

	@Test
	void cachesDropWhatWasUsedLongestAgo() {
		LruCache2 cache = new LruCache2(3);
		DualNode[] nodes = new DualNode[5];
		for (int i = 0; i < nodes.length; ++i) {
			nodes[i] = new DualNode();
		}
		cache.put(nodes[0], 100L);
		cache.put(nodes[1], 101L);
		cache.put(nodes[2], 102L);
		// Reading 100 makes it the most recently used, so the put of 103 evicts 101, the oldest
		// untouched entry.
		assertSame(nodes[0], cache.get(100L));
		cache.put(nodes[3], 103L);
		assertNull(cache.get(101L));
		assertFalse(nodes[1].isLinked());
		// The evicted node is unlinked from both of its lists, which shows in next2 being null.
		assertNull(nodes[1].next2);
		assertSame(nodes[0], cache.get(100L));
		assertSame(nodes[2], cache.get(102L));
		assertSame(nodes[3], cache.get(103L));
		// After the reads of 100, 102 and 103, 100 is the oldest, so 104 evicts it.
		cache.put(nodes[4], 104L);
		assertNull(cache.get(100L));
		cache.clear();
		assertNull(cache.get(102L));
		assertFalse(nodes[4].isLinked());
		for (int i = 0; i < 3; ++i) {
			cache.put(nodes[i], i);
		}
		assertSame(nodes[0], cache.get(0L));
		// Key 0, read just before, is gone after shrinking to 2 entries.
		cache.resize(2);
		assertNull(cache.get(0L));

		// Each entry carries a size. Here x and y take 4 each, so adding z at 4 more pushes one
		// out, and it is y because x was read after y was put.
		LruCache weighted = new LruCache(10, 8);
		weighted.put("x", 1L, 4);
		weighted.put("y", 2L, 4);
		assertEquals("x", weighted.get(1L));
		weighted.put("z", 3L, 4);
		assertNull(weighted.get(2L));
		assertEquals("x", weighted.get(1L));
		// putting a key again frees the old size
		weighted.put("z2", 3L, 6);
		assertEquals("z2", weighted.get(3L));
		assertEquals("x", weighted.get(1L));
		// An entry of 11 alone exceeds what z2 and x together hold, so z2 is evicted.
		weighted.put("big", 4L, 11);
		assertNull(weighted.get(3L));
		weighted.clear();
		assertNull(weighted.get(4L));
	}

	@Test
	void nameTableGivesTheIndexOfEachKey() {
		int[] keys = {"logo".hashCode(), -5, 7, -5, 0, 1 << 30};
		IntHashTable table = new IntHashTable(keys);
		assertEquals(0, table.lookup("logo".hashCode()));
		// -5 appears at indexes 1 and 3; lookup gives the first.
		assertEquals(1, table.lookup(-5));
		assertEquals(2, table.lookup(7));
		assertEquals(4, table.lookup(0));
		assertEquals(5, table.lookup(1 << 30));
		// An absent key gives -1, and so does any key in an empty table.
		assertEquals(-1, table.lookup(8));
		assertEquals(-1, new IntHashTable(new int[0]).lookup(0));
	}

	@Test
	void exceptionWrapperTagsTheCallPath() {
		// a title fire whose noise runs out needs a rune sprite: without sprites, the step that
		// fails (ch.x) and the draw around it (ch.c) both tag the one wrapper
		UiKit.raster();
		LoginScreenFire fire = new LoginScreenFire(null);
		fire.draw(0, 1, (byte) -98);
		fire.noiseOffset = 40000 * -963689659;
		ExceptionWrapper wrapped = assertThrows(ExceptionWrapper.class, () -> fire.draw(0, 2, (byte) -98));
		assertEquals("ch.x() ch.c()", wrapped.getMessage());
		// The original exception stays the cause; the outer draw adds its tag to the same wrapper
		// instead of wrapping again.
		assertInstanceOf(NullPointerException.class, wrapped.getCause());
		RuntimeException plain = new IllegalStateException();
		ExceptionWrapper first = ExceptionWrapper.wrap(plain, "a.b()");
		assertSame(plain, first.getCause());
		// Wrapping a wrapper returns it unchanged except for the new tag, appended after a space,
		// so the message reads innermost call first.
		assertSame(first, ExceptionWrapper.wrap(first, "c.d()"));
		assertEquals("a.b() c.d()", first.getMessage());
	}

	@Test
	void fixedValuesAreFoundByTheirIds() {
		SlotKind[] kinds = SlotKind.valuesCopy();
		for (int id = 0; id < kinds.length; ++id) {
			// Every kind's position in the copied array equals its id.
			assertSame(kinds[id], SlotKind.findSlotA(id));
		}
		// An id past the last kind gives NONE, not null.
		assertSame(SlotKind.NONE, SlotKind.findSlotA(17));
		assertSame(FillMode.DITHERED, ArrayHelper.findById(FillMode.values(), 2, 1467127457));
		// findById returns null for an id that no value carries.
		assertNull(ArrayHelper.findById(FillMode.values(), 3, 1467127457));
		assertSame(SpotAnim.RUN, ArrayHelper.findById(SpotAnim.getAll((byte) 5), 2, 1027251758));
		// DEFAULT's own id is not found among the values getAll returns.
		assertNull(ArrayHelper.findById(SpotAnim.getAll((byte) 5), SpotAnim.DEFAULT.id, 1027251758));
		assertSame(Category.THREE, Category.findById(3));
		// An unknown id falls back to ZERO.
		assertSame(Category.ZERO, Category.findById(9));
	}
}
