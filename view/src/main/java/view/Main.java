package view;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.json.JSONArray;

import view.shapes.ColorHolder;
import view.shapes.Layer;
import view.shapes.Line;
import view.shapes.Marker;

/**
 * Starts the map viewer: the map in the centre, its legend organizer at the side.
 */
public class Main {

    /**
     * Builds the window with a few layers, one dark and one light among them. It is not shown yet.
     */
    static JFrame createFrame() {
        MapViewer viewer = new MapViewer();
        Layer cities = new Layer("cities", new ColorHolder("Cities", new Color(20, 20, 110)));
        cities.getMapMarkers().add(new Marker(48.85, 2.35));
        cities.getMapMarkers().add(new Marker(40.71, -74.01));
        cities.getMapMarkers().add(new Marker(35.68, 139.69));
        cities.getMapMarkers().add(new Marker(-33.87, 151.21));
        cities.getMapMarkers().add(new Marker(-22.91, -43.17));
        Layer roads = new Layer("roads", new ColorHolder("Roads", new Color(250, 220, 60)));
        // a route, [longitude, latitude] pairs
        roads.getMapLines().add(new Line(38.72, -9.14, 55.76, 37.62, new JSONArray("[[-9.14, 38.72], [-3.70, 40.42], [2.35, 48.85], [13.40, 52.52], [37.62, 55.76]]")));
        Layer rivers = new Layer("rivers", new ColorHolder("Rivers", new Color(40, 140, 230)));
        // a straight line, no coordinates
        rivers.getMapLines().add(new Line(31.5, 31.0, -2.0, 33.0, new JSONArray()));
        viewer.getLegendItems().add(cities);
        viewer.getLegendItems().add(roads);
        viewer.getLegendItems().add(rivers);

        JFrame frame = new JFrame("Map viewer");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(viewer, BorderLayout.CENTER);
        frame.add(new LegendeOrganizerPanel(viewer), BorderLayout.EAST);
        frame.setSize(1200, 700);
        return frame;
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                createFrame().setVisible(true);
            }
        });
    }
}
