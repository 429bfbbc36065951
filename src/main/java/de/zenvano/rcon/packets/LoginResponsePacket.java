/*
 * Login result with a success flag and error text. errormsg starts as an empty string, not null,
 * unless the constructor sets it.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class LoginResponsePacket extends Message {
	public boolean success;
	public String errormsg = "";
	
	public LoginResponsePacket() {
	}
	
	public LoginResponsePacket(boolean success, String errormsg) {
		this.success = success;
		this.errormsg = errormsg;
	}
}
