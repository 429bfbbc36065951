/*
 * Message asking to kick a named player with a reason text; the empty constructor leaves both
 * null.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class KickPlayerPacket extends Message {
	public String playername;
	public String reason;
	
	public KickPlayerPacket() {
	}
	
	public KickPlayerPacket(String playername, String reason) {
		this.playername = playername;
		this.reason = reason;
	}
}
