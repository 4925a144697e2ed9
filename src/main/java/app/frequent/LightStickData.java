/*
 * Serializable settings holder; all fields start at zero except intensity, at 0.5.
 */
package app.frequent;

import java.io.Serializable;

public final class LightStickData implements Serializable {

    public int mode = 0;
    public int speed = 0;
    public int color = 0;
    public float intensity = 0.5f;
}
