package org.r.lwm;

class TornadoLogEntry {  
    public String time;
    public String type;
    public int maxWindSpeed;
    public int color;  
    public TornadoLogEntry(String t, String tp, int s, int c) { time = t; type = tp; maxWindSpeed = s; color = c; }  
}
