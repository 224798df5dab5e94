/*
 * Opens the window the start builds and works the legend organizer through its controls, then
 * checks the layer list, the legend height, screen pixels and the pointer. Each row in the panel's
 * listPanel is expected to hold a visibility check box, a colour label and two buttons, the first
 * moving its layer up and the second down. Every action runs on the event thread through onEdt,
 * which then waits until the repaint is handled. This way the pixel and field reads that follow
 * see the action's effect.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.MouseInfo;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import view.shapes.Layer;

/**
 * Drives the panel in the window that the start builds. Needs a display: run under Xvfb.
 */
public class LegendeOrganizerPanelTest {

    Robot robot;
    JFrame frame;
    MapViewer viewer;
    LegendeOrganizerPanel panel;
    List<Layer> layers;

    @Before
    public void showWindow() throws Exception {
        robot = new Robot();
        onEdt(() -> {
            frame = Main.createFrame();
            // Closing only disposes the window, so the test JVM keeps running instead of exiting
            // as the start's window would.
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.setVisible(true);
        });
        viewer = all(frame, MapViewer.class).get(0);
        panel = all(frame, LegendeOrganizerPanel.class).get(0);
        // This is the viewer's live list, so reordering and visibility changes made through the
        // panel show here at once.
        layers = viewer.getLegendItems();
    }

    @After
    public void closeWindow() throws Exception {
        onEdt(() -> frame.dispose());
    }

    @Test
    public void cornerButtonMovesTheLegend() throws Exception {
        // Two pixels inside the top-right corner of the legend box is white padding, right of the
        // widest text and above the first row. So it is white only while the box is there.
        assertEquals(Color.WHITE.getRGB(), screen().getRGB(viewer.getWidth() - MapViewer.MARGIN - 2, MapViewer.MARGIN + 2));
        // The radio buttons are expected in the enum's order, so BOTTOM_LEFT's ordinal, 2, picks
        // the third.
        click(all(panel, JRadioButton.class).get(MapViewer.LEGEND_ALIGNMENT.BOTTOM_LEFT.ordinal()));
        BufferedImage screen = screen();
        assertEquals(Color.WHITE.getRGB(), screen.getRGB(MapViewer.MARGIN + 2, viewer.getHeight() - MapViewer.MARGIN - 2));
        assertNotEquals(Color.WHITE.getRGB(), screen.getRGB(viewer.getWidth() - MapViewer.MARGIN - 2, MapViewer.MARGIN + 2));
    }

    @Test
    public void showTakesTheLayerOutOfTheLegendAndBack() throws Exception {
        int shown = viewer.legendHeight;
        click(all(row(1), JCheckBox.class).get(0));
        assertFalse(layers.get(1).isVisibleInLegende());
        // All three of the start's layers are in the legend and every row is one font height, so
        // hiding one leaves two thirds: with 16-pixel rows, 48 becomes 32.
        assertEquals(shown * 2 / 3, viewer.legendHeight);
        click(all(row(1), JCheckBox.class).get(0));
        assertEquals(shown, viewer.legendHeight);
    }

    @Test
    public void noLayerShownLeavesNoLegendBox() throws Exception {
        for (int i = 0; i < layers.size(); i++) {
            // Every layer starts visible in the legend, so one click each hides them all and
            // paintComponent returns before drawing any box.
            click(all(row(i), JCheckBox.class).get(0));
        }
        assertEquals(0, viewer.legendHeight);
        assertNotEquals(Color.WHITE.getRGB(), screen().getRGB(viewer.getWidth() - MapViewer.MARGIN - 2, MapViewer.MARGIN + 2));
    }

    @Test
    public void colourChooserRecoloursTheLayerAndCancelPutsItBack() throws Exception {
        Layer roads = layers.get(1);
        JLabel label = all(row(1), JLabel.class).get(0);
        Color dark = new Color(60, 0, 90);

        JColorChooser chooser = openChooser(label);
        // The layer is expected to take the colour while the dialog is still open, before OK is
        // pressed.
        onEdt(() -> chooser.setColor(dark));
        assertEquals(dark, roads.getColorHolder().getColor());
        click(dialogButton(chooser, "ColorChooser.okText"));
        assertEquals(dark, roads.getColorHolder().getColor());
        // (60, 0, 90) is dark, so the label is expected to switch to white text.
        assertEquals(Color.WHITE, label.getForeground());

        JColorChooser again = openChooser(label);
        onEdt(() -> again.setColor(Color.YELLOW));
        assertEquals(Color.YELLOW, roads.getColorHolder().getColor());
        click(dialogButton(again, "ColorChooser.cancelText"));
        // Cancel is expected to restore the colour the layer had when this chooser opened, not its
        // last live choice.
        assertEquals(dark, roads.getColorHolder().getColor());
    }

    @Test
    public void labelTextIsWhiteOnDarkAndBlackOnLight() {
        // Row 0 is cities, (20, 20, 110), and row 1 is roads, (250, 220, 60).
        assertEquals(Color.WHITE, all(row(0), JLabel.class).get(0).getForeground());
        assertEquals(Color.BLACK, all(row(1), JLabel.class).get(0).getForeground());
    }

    @Test
    public void downAndUpMoveTheLayerOnePlaceWithThePointer() throws Exception {
        Layer first = layers.get(0);
        pointAndClick(all(row(0), JButton.class).get(1));
        assertSame(first, layers.get(1));
        // The panel is expected to move the pointer with the layer, so it stays over the same
        // button in the layer's new row.
        assertPointerOver(all(row(1), JButton.class).get(1));

        pointAndClick(all(row(1), JButton.class).get(0));
        assertSame(first, layers.get(0));
        assertPointerOver(all(row(0), JButton.class).get(0));
    }

    @Test
    public void upOnTheFirstAndDownOnTheLastWrapAround() throws Exception {
        Layer first = layers.get(0);
        int last = layers.size() - 1;
        JButton bottom = all(row(0), JButton.class).get(0);
        // On the first row the up button is expected to read BOTTOM, because clicking it sends the
        // layer to the end; the last row's down button reads TOP.
        assertEquals("BOTTOM", bottom.getText());
        pointAndClick(bottom);
        assertSame(first, layers.get(last));
        assertPointerOver(all(row(last), JButton.class).get(0));

        JButton top = all(row(last), JButton.class).get(1);
        assertEquals("TOP", top.getText());
        pointAndClick(top);
        assertSame(first, layers.get(0));
        assertPointerOver(all(row(0), JButton.class).get(1));
    }

    Container row(int i) {
        return (Container) panel.listPanel.getComponent(i);
    }

    void onEdt(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
        robot.waitForIdle();
    }

    void click(AbstractButton button) throws Exception {
        onEdt(() -> button.doClick());
    }

    void pointAndClick(JButton button) throws Exception {
        // The real pointer is put over the button first, since doClick does not move it and the
        // tests check where the pointer ends up.
        Rectangle r = new Rectangle(button.getLocationOnScreen(), button.getSize());
        robot.mouseMove((int) r.getCenterX(), (int) r.getCenterY());
        robot.waitForIdle();
        click(button);
    }

    void assertPointerOver(JButton button) {
        Rectangle r = new Rectangle(button.getLocationOnScreen(), button.getSize());
        assertTrue(r.contains(MouseInfo.getPointerInfo().getLocation()));
    }

    BufferedImage screen() {
        // The capture covers only the viewer's area on screen, so image coordinates match the
        // viewer's own.
        return robot.createScreenCapture(new Rectangle(viewer.getLocationOnScreen(), viewer.getSize()));
    }

    JColorChooser openChooser(JLabel label) throws Exception {
        // The chooser's dialog is modal, so the click is not waited for.
        SwingUtilities.invokeLater(() -> label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        // The loop polls up to 100 times, 50 ms apart, which is about five seconds, and takes the
        // chooser inside the first showing dialog.
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    return all(window, JColorChooser.class).get(0);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the colour chooser did not open");
    }

    JButton dialogButton(JColorChooser chooser, String textKey) {
        for (JButton button : all(SwingUtilities.getWindowAncestor(chooser), JButton.class)) {
            // The button text is matched against the look and feel's own text for the key, so the
            // search finds OK or Cancel in any locale.
            if (button.getText().equals(UIManager.getString(textKey))) {
                return button;
            }
        }
        throw new AssertionError("no button " + textKey);
    }

    /**
     * The search runs depth first in component order, so the indexes the tests use follow the
     * layout. A matching container is listed before the matches inside it.
     */
    static <T> List<T> all(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }
}
