/*
 * Message naming a player whose admin rights are to be removed; the empty constructor leaves
 * playername null.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class RemoveAdminPacket extends Message {
	public String playername;
	
	public RemoveAdminPacket() {
	}
	
	public RemoveAdminPacket(String playername) {
		this.playername = playername;
	}
}
