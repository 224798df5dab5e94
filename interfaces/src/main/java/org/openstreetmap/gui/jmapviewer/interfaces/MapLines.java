/*
 * Describes a drawable map line: its coordinates as a JSON array, start and stop latitude and
 * longitude, and a visibility flag.
 */
package org.openstreetmap.gui.jmapviewer.interfaces;

import java.awt.Graphics;
import java.awt.Point;

import org.json.JSONArray;

public interface MapLines {
    JSONArray getCoordinates();
    double getStartLat();
    double getStartLon();
    double getStopLat();
    double getStopLon();
    void setVisible(boolean visible);
    boolean getVisible();
    /**
     * Each paint method draws on g between the two given screen points.
     */
    void paintLine(Graphics g, Point lastPoint, Point destPoint);
    void paintRouteBack(Graphics g, Point lastPoint, Point destPoint);
    void paintRouteFore(Graphics g, Point lastPoint, Point destPoint);
}
