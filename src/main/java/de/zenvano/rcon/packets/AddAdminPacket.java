/*
 * Message naming a player to be made admin; the empty constructor leaves playername null.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class AddAdminPacket extends Message {
	public String playername;
	
	public AddAdminPacket() {
	}
	
	public AddAdminPacket(String playername) {
		this.playername = playername;
	}
}
