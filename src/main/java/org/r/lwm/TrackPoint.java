/*
 * One position along a storm path, with its EF rating, wind speed and tornadic flag, all set by
 * the constructor.
 */
package org.r.lwm;

class TrackPoint {  
    public float x, z; public int efRating, windSpeed; public boolean isTornadic;  
    public TrackPoint(float x, float z, int ef, int wind, boolean isTornadic) {  
        this.x = x; this.z = z; this.efRating = ef; this.windSpeed = wind; this.isTornadic = isTornadic;  
    }  
}
