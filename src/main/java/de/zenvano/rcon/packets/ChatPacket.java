/*
 * Chat message carrying a sender name and its text; the empty constructor leaves both null.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class ChatPacket extends Message {
	public String sender;
	public String message;
	
	public ChatPacket() {
	}
	
	public ChatPacket(String sender, String message) {
		this.sender = sender;
		this.message = message;
	}
}
