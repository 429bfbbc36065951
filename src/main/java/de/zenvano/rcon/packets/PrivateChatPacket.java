/*
 * Carries a private chat line: target is the receiving player's name, sender the shown author, and
 * message the text.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class PrivateChatPacket extends Message {
	public String target; // playername
	public String sender;
	public String message;
	
	public PrivateChatPacket() {
	}
	
	public PrivateChatPacket(String targetname, String sender, String message) {
		this.target = targetname;
		this.sender = sender;
		this.message = message;
	}
}
