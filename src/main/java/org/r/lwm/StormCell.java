/*
 * Gathers the points of one storm cell. It widens an axis-aligned bounding box, keeps the
 * strongest wind seen, and latches the tornadic flag once any point reports tvs.
 */
package org.r.lwm;

import java.util.ArrayList;
import java.util.List;

class StormCell {  
    /**
     * Bounds start at the extremes, so the first add sets both min and max; the center getters
     * mean something only after one add.
     */
    public float minX = Float.MAX_VALUE, minZ = Float.MAX_VALUE;  
    public float maxX = -Float.MAX_VALUE, maxZ = -Float.MAX_VALUE;  
    public float maxWindSpeed = 0;  
    public boolean isTornadic = false;  
    public List<float[]> points = new ArrayList<>();  
      
    public void add(float x, float z, float wind, boolean tvs) {  
        points.add(new float[]{x, z});  
        if (x < minX) minX = x; if (x > maxX) maxX = x;  
        if (z < minZ) minZ = z; if (z > maxZ) maxZ = z;  
        if (wind > maxWindSpeed) maxWindSpeed = wind;  
        if (tvs) isTornadic = true;  
    }  
      
    public float getCenterX() { return minX + (maxX - minX) / 2f; }  
    public float getCenterZ() { return minZ + (maxZ - minZ) / 2f; }  
}
