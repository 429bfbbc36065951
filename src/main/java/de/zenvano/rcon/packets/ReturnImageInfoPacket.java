/*
 * Image details returned by the server: id, name, size in bytes and a player name. The listener
 * forwards all four to the GUI unchanged.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class ReturnImageInfoPacket extends Message {
	public int imageID;
	public String imagename;
	public int size; // of the image in bytes
	public String playername;
	
	public ReturnImageInfoPacket() {
	}
	
	public ReturnImageInfoPacket(int imageID, String imagename, int size, String playername) {
		this.imageID = imageID;
		this.imagename = imagename;
		this.size = size;
		this.playername = playername;
	}
}
