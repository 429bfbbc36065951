/*
 * Login message carrying the password string; the empty constructor leaves it null.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class LoginPacket extends Message {
	public String password;
	
	public LoginPacket() {
	}
	
	public LoginPacket(String password) {
		this.password = password;
	}
}
