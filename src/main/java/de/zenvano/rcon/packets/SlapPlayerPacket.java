/*
 * Names a player and an int damage amount for the slap. Serializing registers this class under
 * type id 23.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class SlapPlayerPacket extends Message
{
    public String playername;
    public int damage;
    
    public SlapPlayerPacket()
    {
        
    }
    
    public SlapPlayerPacket(String playername, int damage)
    {
        this.playername = playername;
        this.damage = damage;
    }
    
}
