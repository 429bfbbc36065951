/*
 * Server settings returned on request: the maximum player count as a short and the password
 * string, both passed straight to the GUI.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class ReturnServerInfoPacket extends Message {
	public short maxPlayers;
	public String password;
	
	public ReturnServerInfoPacket() {
		
	}
	
	public ReturnServerInfoPacket(short maxPlayers, String password) {
		this.maxPlayers = maxPlayers;
		this.password = password;
	}
}
