/*
 * Message naming the player whose details are requested; the empty constructor leaves playername
 * null.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class RequestPlayerInfoPacket extends Message {
	public String playername;
	
	public RequestPlayerInfoPacket() {
	}
	
	public RequestPlayerInfoPacket(String playername) {
		this.playername = playername;
	}
}
