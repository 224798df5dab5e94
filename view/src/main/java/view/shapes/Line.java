/*
 * Holds one line of a layer and draws its segments in whatever colour the caller has set on the
 * graphics. The viewer uses start, stop and paintLine when there are fewer than two coordinates.
 * Otherwise it calls paintRouteBack over every segment and then paintRouteFore over every segment,
 * so a thin line lies on a wide translucent band.
 */
package view.shapes;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

import org.json.JSONArray;
import org.openstreetmap.gui.jmapviewer.interfaces.MapLines;

/**
 * A line of a layer: straight from its start to its stop, or a route along its coordinates, which
 * are [longitude, latitude] pairs as in GeoJSON.
 */
public class Line implements MapLines {

    /**
     * This is the back band's stroke width in pixels, so the band reaches about four pixels either
     * side of the one-pixel fore line.
     */
    static final float ROUTE_WIDTH = 8;

    double startLat;
    double startLon;
    double stopLat;
    double stopLon;
    /**
     * The viewer reads these as [longitude, latitude] pairs and calls length() on them before
     * anything else, so they must not be null; an empty array means a straight line.
     */
    JSONArray coordinates;
    boolean visible = true;

    public Line(double startLat, double startLon, double stopLat, double stopLon, JSONArray coordinates) {
        this.startLat = startLat;
        this.startLon = startLon;
        this.stopLat = stopLat;
        this.stopLon = stopLon;
        this.coordinates = coordinates;
    }

    @Override
    public JSONArray getCoordinates() {
        return coordinates;
    }

    @Override
    public double getStartLat() {
        return startLat;
    }

    @Override
    public double getStartLon() {
        return startLon;
    }

    @Override
    public double getStopLat() {
        return stopLat;
    }

    @Override
    public double getStopLon() {
        return stopLon;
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
    public void paintLine(Graphics g, Point lastPoint, Point destPoint) {
        g.drawLine(lastPoint.x, lastPoint.y, destPoint.x, destPoint.y);
    }

    @Override
    public void paintRouteBack(Graphics g, Point lastPoint, Point destPoint) {
        // Drawing on a copy keeps the wide stroke off the caller's graphics, so the fore pass that
        // follows keeps its thin stroke. Round caps and joins close the gaps where segments meet,
        // and dispose releases the copy.
        Graphics2D wide = (Graphics2D) g.create();
        wide.setStroke(new BasicStroke(ROUTE_WIDTH, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        paintLine(wide, lastPoint, destPoint);
        wide.dispose();
    }

    @Override
    public void paintRouteFore(Graphics g, Point lastPoint, Point destPoint) {
        paintLine(g, lastPoint, destPoint);
    }
}
