package view;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.json.JSONArray;
import org.openstreetmap.gui.jmapviewer.interfaces.MapLines;
import org.openstreetmap.gui.jmapviewer.interfaces.MapMarker;

import view.shapes.Layer;

/**
 * The map: its layers' lines and markers, the layer at the top of the legend over the others. Its
 * legend lists the layers shown in it, in the order of getLegendItems, in the corner
 * that legend_Alignment names.
 */
public class MapViewer extends JPanel {

    public enum LEGEND_ALIGNMENT {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    static final int MARGIN = 10;
    static final int PADDING = 4;

    public LEGEND_ALIGNMENT legend_Alignment = LEGEND_ALIGNMENT.TOP_RIGHT;
    ArrayList<Layer> legendItems = new ArrayList<>();
    // -1 until the legend is worked out for the first time
    int legendWidth = -1;
    int legendHeight;

    /**
     * The live list of the layers, index 0 at the top of the legend.
     */
    public ArrayList<Layer> getLegendItems() {
        return legendItems;
    }

    /**
     * Works out the legend box from the layers shown in the legend: one row each, a swatch as
     * high as the row and the description after it. A box with no row is empty.
     */
    public void recomputeLegend(Graphics2D g) {
        FontMetrics metrics = g.getFontMetrics();
        legendWidth = 0;
        legendHeight = 0;
        for (Layer layer : legendItems) {
            if (layer.isVisibleInLegende()) {
                legendWidth = Math.max(legendWidth, metrics.getHeight() + PADDING + metrics.stringWidth(layer.getColorHolder().getDescription()));
                legendHeight += metrics.getHeight();
            }
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        for (int i = legendItems.size() - 1; i >= 0; i--) {
            paintLayer(g, legendItems.get(i));
        }
        if (legendWidth < 0) {
            recomputeLegend((Graphics2D) g);
        }
        if (legendHeight == 0) {
            return;
        }
        FontMetrics metrics = g.getFontMetrics();
        int width = legendWidth + 2 * PADDING;
        int height = legendHeight + 2 * PADDING;
        int x = legend_Alignment.name().endsWith("LEFT") ? MARGIN : getWidth() - width - MARGIN;
        int y = legend_Alignment.name().startsWith("TOP") ? MARGIN : getHeight() - height - MARGIN;
        g.setColor(Color.WHITE);
        g.fillRect(x, y, width, height);
        g.setColor(Color.BLACK);
        g.drawRect(x, y, width, height);
        y += PADDING;
        for (Layer layer : legendItems) {
            if (layer.isVisibleInLegende()) {
                g.setColor(layer.getColorHolder().getTilingColor());
                g.fillRect(x + PADDING, y + 1, metrics.getHeight() - 2, metrics.getHeight() - 2);
                g.setColor(Color.BLACK);
                g.drawString(layer.getColorHolder().getDescription(), x + PADDING + metrics.getHeight() + PADDING, y + metrics.getAscent());
                y += metrics.getHeight();
            }
        }
    }

    /**
     * Lines with fewer than two coordinates go straight from start to stop. A route is painted
     * back first on all its segments, so the fore line lies over the whole back line.
     */
    void paintLayer(Graphics g, Layer layer) {
        Color color = layer.getColorHolder().getColor();
        for (MapLines line : layer.getMapLines()) {
            if (!line.getVisible()) {
                continue;
            }
            JSONArray coordinates = line.getCoordinates();
            if (coordinates.length() < 2) {
                g.setColor(color);
                line.paintLine(g, toScreen(line.getStartLat(), line.getStartLon()), toScreen(line.getStopLat(), line.getStopLon()));
                continue;
            }
            g.setColor(layer.getColorHolder().getTilingColor());
            for (int j = 1; j < coordinates.length(); j++) {
                line.paintRouteBack(g, toScreen(coordinates.getJSONArray(j - 1)), toScreen(coordinates.getJSONArray(j)));
            }
            g.setColor(color);
            for (int j = 1; j < coordinates.length(); j++) {
                line.paintRouteFore(g, toScreen(coordinates.getJSONArray(j - 1)), toScreen(coordinates.getJSONArray(j)));
            }
        }
        g.setColor(color);
        for (MapMarker marker : layer.getMapMarkers()) {
            if (marker.getVisible()) {
                marker.paint(g, toScreen(marker.getLat(), marker.getLon()));
            }
        }
    }

    /**
     * A [longitude, latitude] pair, GeoJSON's order.
     */
    Point toScreen(JSONArray lonLat) {
        return toScreen(lonLat.getDouble(1), lonLat.getDouble(0));
    }

    /**
     * The whole world over the whole component: longitude -180 to 180 left to right, latitude 90
     * to -90 top to bottom.
     */
    Point toScreen(double lat, double lon) {
        return new Point((int) ((lon + 180) / 360 * getWidth()), (int) ((90 - lat) / 180 * getHeight()));
    }
}
