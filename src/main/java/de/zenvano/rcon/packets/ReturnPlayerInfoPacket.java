/*
 * Snapshot of one player's state as returned by the server: name, admin flag, float world
 * position, integer chunk position, vitals and status flags. The long constructor copies each
 * argument into the field of the same position. The listener shows every field except
 * hasSpawnpoint and formats the floats to two decimals.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class ReturnPlayerInfoPacket extends Message {
	public String playername;
	public boolean isAdmin;
	public float positionX;
	public float positionY;
	public float positionZ;
	public int chunkpositionX;
	public int chunkpositionY;
	public int chunkpositionZ;
	public short health;
	public short armor;
	public byte hunger;
	public byte thirst;
	public boolean brokenbones;
	public boolean dead;
	public boolean hasSpawnpoint;
	
	public ReturnPlayerInfoPacket() {
	}
	
	public ReturnPlayerInfoPacket(String playername, boolean isAdmin, float posx, float posy, float posz, int cx, int cy, int cz,
			short health, short armor, byte hunger, byte thirst, boolean brokenbones, boolean dead, boolean hasSpawnpoint) {
		this.playername = playername;
		this.isAdmin = isAdmin;
		this.positionX = posx;
		this.positionY = posy;
		this.positionZ = posz;
		this.chunkpositionX = cx;
		this.chunkpositionY = cy;
		this.chunkpositionZ = cz;
		this.health = health;
		this.armor = armor;
		this.hunger = hunger;
		this.thirst = thirst;
		this.brokenbones = brokenbones;
		this.dead = dead;
		this.hasSpawnpoint = hasSpawnpoint;
	}
}
