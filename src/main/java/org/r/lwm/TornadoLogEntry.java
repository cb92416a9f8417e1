/*
 * Holder for one log row, with time and type text, peak wind speed and display color, all set by
 * the constructor.
 */
package org.r.lwm;

class TornadoLogEntry {  
    public String time;
    public String type;
    public int maxWindSpeed;
    public int color;  
    public TornadoLogEntry(String time, String type, int maxWindSpeed, int color) { this.time = time; this.type = type; this.maxWindSpeed = maxWindSpeed; this.color = color; }  
}
