/*
 * Message asking to ban a named player for a duration with a reason; the empty constructor leaves
 * both strings null and duration zero.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class BanPlayerPacket extends Message{
	public String playername;
	public int duration;
	public String reason;
	
	public BanPlayerPacket() {
	}
	
	public BanPlayerPacket(String playername, int duration, String reason) {
		this.playername = playername;
		this.duration = duration;
		this.reason = reason;
	}
}
