// Stand-in for Minecraft's server packet type: here a packet applies itself to what the receiving
// player's client shows.
package net.minecraft.server.v1_8_R3;

public interface Packet {

	void handle(PlayerConnection connection);
}
