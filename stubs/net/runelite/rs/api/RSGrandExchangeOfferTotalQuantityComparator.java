// Stand-in for the host's injected interface that OfferTotalQuantityComparator implements (outside code).
package net.runelite.rs.api;

public interface RSGrandExchangeOfferTotalQuantityComparator {
}
