package de.zenvano.rcon.packets.events;

import de.zenvano.network.core.codec.Message;

/**
 * Registered as id 83. The server's time as in SetServerTimePacket, its date as in SetServerDatePacket.
 */
public class TimeUpdateEvent extends Message
{
    public byte h;
    public byte m;
    public byte day;
    public byte month;
    public int year;
    
    public TimeUpdateEvent()
    {
        
    }
    
    public TimeUpdateEvent(byte h, byte m, byte day, byte month, int year)
    {
        this.h = h;
        this.m = m;
        this.day = day;
        this.month = month;
        this.year = year;
    }
}
