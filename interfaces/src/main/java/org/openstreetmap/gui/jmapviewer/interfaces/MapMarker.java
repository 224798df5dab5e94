/*
 * A map marker: latitude, longitude, a visibility flag, and painting at a screen position.
 */
package org.openstreetmap.gui.jmapviewer.interfaces;

import java.awt.Graphics;
import java.awt.Point;

public interface MapMarker {
    double getLat();
    double getLon();

    void setVisible(boolean visible);
    boolean getVisible();

    void paint(Graphics g, Point position);
}
