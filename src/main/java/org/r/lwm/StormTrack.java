/*
 * Holds one storm's path as TrackPoints plus an idle counter, an activity flag and a log entry.
 */
package org.r.lwm;

import java.util.ArrayList;
import java.util.List;

class StormTrack {  
    public List<TrackPoint> points = new ArrayList<>();  
    public int idleTicks = 0;  
    public boolean isActiveThisTick = true;  
    public TornadoLogEntry logEntry;  
}
