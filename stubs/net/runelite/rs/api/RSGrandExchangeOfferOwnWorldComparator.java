// Stand-in for the host's injected interface that GrandExchangeOfferWorldComparator implements (outside code).
package net.runelite.rs.api;

public interface RSGrandExchangeOfferOwnWorldComparator {
}
