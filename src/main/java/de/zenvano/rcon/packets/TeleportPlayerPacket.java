/*
 * Names a player and a target position given as three float coordinates. Serializing registers it
 * as type id 24, and TeleportPlayerEvent repeats the same fields under id 90.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class TeleportPlayerPacket extends Message
{
    public String playername;
    public float x;
    public float y;
    public float z;
    
    public TeleportPlayerPacket()
    {
        
    }
    
    public TeleportPlayerPacket(String playername, float x, float y, float z)
    {
        this.playername = playername;
        this.x = x;
        this.y = y;
        this.z = z;
    }
    
}
