/*
 * Private message to one player: target holds the player name and message holds the text; the
 * empty constructor leaves both null.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class PrivateYellPacket extends Message { 
	public String target; // playername
	public String message;

	public PrivateYellPacket() {
	}

	public PrivateYellPacket(String targetname, String message) {
		this.target = targetname;
		this.message = message;
	}
}
