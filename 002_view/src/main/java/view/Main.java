package view;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import view.shapes.ColorHolder;
import view.shapes.Layer;

/**
 * Starts the map viewer: the map in the centre, its legend organizer at the side.
 */
public class Main {

    /**
     * Builds the window with a few layers, one dark and one light among them. It is not shown yet.
     */
    static JFrame createFrame() {
        MapViewer viewer = new MapViewer();
        viewer.getLegendItems().add(new Layer("cities", new ColorHolder("Cities", new Color(20, 20, 110))));
        viewer.getLegendItems().add(new Layer("roads", new ColorHolder("Roads", new Color(250, 220, 60))));
        viewer.getLegendItems().add(new Layer("rivers", new ColorHolder("Rivers", new Color(40, 140, 230))));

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
