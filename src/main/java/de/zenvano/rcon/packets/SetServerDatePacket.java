package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class SetServerDatePacket extends Message
{
    /**
     * Day and month, each stored in a signed byte with a maximum of 127.
     */
    public byte day;
    public byte month;
    public int year;
    
    public SetServerDatePacket()
    {
        
    }
    
    public SetServerDatePacket(byte day, byte month, int year)
    {
        this.day = day;
        this.month = month;
        this.year = year;
    }
    
}
