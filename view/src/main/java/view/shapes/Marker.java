/*
 * Holds one point of a layer and paints it as a filled dot centred on the screen point the viewer
 * passes, in the colour the viewer has set.
 */
package view.shapes;

import java.awt.Graphics;
import java.awt.Point;

import org.openstreetmap.gui.jmapviewer.interfaces.MapMarker;

/**
 * A point of a layer, shown as a small dot.
 */
public class Marker implements MapMarker {

    static final int RADIUS = 4;

    double lat;
    double lon;
    boolean visible = true;

    public Marker(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public double getLat() {
        return lat;
    }

    @Override
    public double getLon() {
        return lon;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean getVisible() {
        return visible;
    }

    @Override
    public void paint(Graphics g, Point position) {
        // The box starts RADIUS left of and above the centre and is 8 pixels wide, so a dot at
        // (180, 90) covers x from 176 to 183.
        g.fillOval(position.x - RADIUS, position.y - RADIUS, 2 * RADIUS, 2 * RADIUS);
    }
}
