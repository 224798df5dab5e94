/*
 * Paints the viewer off screen into an image and checks single pixels for markers, straight lines
 * and routes. Each test layer is kept out of the legend, so legendHeight stays 0 and no box covers
 * the map. The layer added first sits at index 0, which the viewer paints last, so its red lies
 * over the blue layer.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.json.JSONArray;
import org.junit.Test;

import view.shapes.ColorHolder;
import view.shapes.Layer;
import view.shapes.Line;
import view.shapes.Marker;

/**
 * Paints the map into a 360 x 180 image, so that x = longitude + 180 and y = 90 - latitude.
 */
public class MapViewerTest {

    MapViewer viewer = new MapViewer();
    Layer top = layer(Color.RED);
    Layer below = layer(Color.BLUE);

    Layer layer(Color color) {
        Layer layer = new Layer("test", new ColorHolder("Test", color));
        layer.setVisibleInLegende(false);
        viewer.getLegendItems().add(layer);
        return layer;
    }

    BufferedImage paint() {
        viewer.setSize(360, 180);
        BufferedImage image = new BufferedImage(360, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // paint runs paintComponent on the image's graphics, so the panel background fills every
        // pixel that nothing else covers.
        viewer.paint(g);
        g.dispose();
        return image;
    }

    @Test
    public void markersShowInTheirLayersColourTheTopLayerOverTheOthers() {
        top.getMapMarkers().add(new Marker(0, 0));
        below.getMapMarkers().add(new Marker(0, 0));
        below.getMapMarkers().add(new Marker(45, 90));
        Marker hidden = new Marker(-45, -90);
        hidden.setVisible(false);
        top.getMapMarkers().add(hidden);

        BufferedImage image = paint();
        // Both layers have a dot at (0, 0), which is pixel (180, 90), and red wins because the top
        // layer is painted after the blue one. The hidden dot would sit at (90, 135).
        assertEquals(Color.RED.getRGB(), image.getRGB(180, 90));
        assertEquals(Color.BLUE.getRGB(), image.getRGB(270, 45));
        assertEquals(viewer.getBackground().getRGB(), image.getRGB(90, 135));
    }

    @Test
    public void straightLinesAndRoutesShowAlongTheirPoints() {
        top.getMapLines().add(new Line(0, -90, 0, 90, new JSONArray()));
        // the route's start and stop are not painted, its coordinates are
        top.getMapLines().add(new Line(-45, -90, -45, 90, new JSONArray("[[-90, 45], [0, 45], [90, 45]]")));

        BufferedImage image = paint();
        assertEquals(Color.RED.getRGB(), image.getRGB(135, 90));
        assertEquals(Color.RED.getRGB(), image.getRGB(225, 45));
        // Three pixels below the route at y = 45 the one-pixel fore line is absent but the
        // eight-pixel band is not. So this pixel is half-transparent red over the background,
        // matching neither colour alone.
        int back = image.getRGB(225, 48);
        assertNotEquals(Color.RED.getRGB(), back);
        assertNotEquals(viewer.getBackground().getRGB(), back);
        // (135, 135) lies on the route's start-to-stop line at latitude -45, so background there
        // shows those ends are not drawn.
        assertEquals(viewer.getBackground().getRGB(), image.getRGB(135, 135));
    }
}
