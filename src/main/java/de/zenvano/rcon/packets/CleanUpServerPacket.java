/*
 * Cleanup request whose single type byte selects one of the four TYPE constants; those constants
 * are static, so they are not instance data.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class CleanUpServerPacket extends Message {
	public byte type;
	
	public static final transient byte TYPE_ITEMS = 0;
	public static final transient byte TYPE_CORPSES = 1;
	public static final transient byte TYPE_TREES = 2;
	public static final transient byte TYPE_CACHE = 3;
	
	public CleanUpServerPacket() {
	}
	
	public CleanUpServerPacket(byte type) {
		this.type = type;
	}
}
