/*
 * Carries new status values for the player named in playername: health as a short, hunger and
 * thirst as bytes, and a broken-bones flag. Serializing registers it under type id 25.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class SetPlayerStatusPacket extends Message
{
    public String playername;
    public short health;
    /**
     * Byte fields hold only -128 to 127, so callers must narrow larger values before using the
     * constructor.
     */
    public byte hunger;
    public byte thirst;
    public boolean brokenbones;
    
    public SetPlayerStatusPacket()
    {
        
    }
    
    public SetPlayerStatusPacket(String playername, short health, byte hunger, byte thirst, boolean brokenbones)
    {
        this.playername = playername;
        this.health = health;
        this.hunger = hunger;
        this.thirst = thirst;
        this.brokenbones = brokenbones;
    }
    
}
