/*
 * Message naming an image by its integer id for deletion; the empty constructor leaves the id 0.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class DeleteImagePacket extends Message {
	public int imageID;
	
	public DeleteImagePacket() {
	}
	
	public DeleteImagePacket(int imageID) {
		this.imageID = imageID;
	}
}
