// Stand-in for the host's injected interface that SceneEntity implements (outside code).
package net.runelite.rs.api;

public interface RSSpriteMask extends RSDualNode {
}
