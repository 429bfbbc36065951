/*
 * Asks for information on one image, optionally with its data. packetSize starts at 16000, and
 * only the three-argument constructor changes it.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class RequestImageInfoPacket extends Message {
	public int imageID;
	public boolean requestImageData;
	public int packetSize = 16000;
	
	public RequestImageInfoPacket() {
	}
	
	public RequestImageInfoPacket(int imageID, boolean requestImageData, int packetSize) {
		this.imageID = imageID;
		this.requestImageData = requestImageData;
		this.packetSize = packetSize;
	}
}
