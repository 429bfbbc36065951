/*
 * Event message with a player name and three float coordinates, the same fields as
 * TeleportPlayerPacket. Serializing registers it under type id 90.
 */
package de.zenvano.rcon.packets.events;

import de.zenvano.network.core.codec.Message;

public class TeleportPlayerEvent extends Message {
    public String playername;
    public float x;
    public float y;
    public float z;

    public TeleportPlayerEvent() {
    }

    public TeleportPlayerEvent(String playername, float x, float y, float z) {
        this.playername = playername;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
