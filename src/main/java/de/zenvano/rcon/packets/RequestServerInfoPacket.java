/*
 * Request for server settings; its only field is a control byte fixed at 1.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class RequestServerInfoPacket extends Message {
	public byte controlByte = 1;
	
	public RequestServerInfoPacket() {
	}
}
