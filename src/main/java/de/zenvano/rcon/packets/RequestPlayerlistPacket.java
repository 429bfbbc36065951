/*
 * Request for the player list; its only field is a control byte fixed at 1.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

/**
 * Control
 */
public class RequestPlayerlistPacket extends Message {
	public byte controlByte = 1; 
	
	public RequestPlayerlistPacket() {
	}
}
