/*
 * Builds a Swing panel for editing a MapViewer's legend. A row of radio buttons sets the legend
 * alignment. Below it is one row per layer in the viewer's legend list, each with a Show checkbox,
 * a label in the layer's colour that opens a colour chooser, and UP/DOWN buttons that reorder the
 * list. Every control writes straight into the viewer (its alignment field, the layer objects, or
 * the list returned by getLegendItems) and then repaints it. After a reorder, refreshLayerList
 * discards and rebuilds all rows so their captions match the new positions.
 */
package view;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import view.shapes.Layer;

public class LegendeOrganizerPanel extends JPanel {

    MapViewer viewer;
    JPanel listPanel;
    /**
     * One grid column per alignment value, so the radio buttons sit side by side in a single row.
     */
    JPanel panelPosition = new JPanel(new GridLayout(1, MapViewer.LEGEND_ALIGNMENT.values().length));

    public LegendeOrganizerPanel(final MapViewer viewer) {
        super(new BorderLayout());

        ButtonGroup groupPosition = new ButtonGroup();

        // Each radio button starts selected only if its value equals the viewer's current
        // alignment, and the button group keeps the choice exclusive.
        for (int i = 0; i < MapViewer.LEGEND_ALIGNMENT.values().length; i++) {
            JRadioButton radioPosition = new JRadioButton(MapViewer.LEGEND_ALIGNMENT.values()[i] + "", viewer.legend_Alignment == MapViewer.LEGEND_ALIGNMENT.values()[i]);
            groupPosition.add(radioPosition);
            panelPosition.add(radioPosition);
            // The anonymous listener needs a final copy of the loop index to capture.
            final int index = i;
            radioPosition.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    viewer.legend_Alignment = MapViewer.LEGEND_ALIGNMENT.values()[index];
                    viewer.repaint();
                }
            });
        }

        add(panelPosition, BorderLayout.NORTH);

        JPanel panelLayers = new JPanel(new BorderLayout());
        add(panelLayers, BorderLayout.CENTER);
        // List index 0 is shown at the top of the grid, which is why the top and bottom edges
        // carry these captions.
        panelLayers.add(new JLabel("TOP"), BorderLayout.NORTH);
        panelLayers.add(new JLabel("BOTTOM "), BorderLayout.SOUTH);

        // This must be set before refreshLayerList below, which reads the viewer through this
        // field; the radio loop above uses the constructor parameter instead.
        this.viewer = viewer;

        listPanel = new JPanel();
        panelLayers.add(new JScrollPane(listPanel), BorderLayout.CENTER);

        refreshLayerList();
    }

    /**
     * Rebuilds every row from the viewer's current legend list, so call it whenever that list
     * changes. With an empty list the grid gets zero rows and the panel stays empty. The loop
     * walks a copy of the list, while the row listeners later act on the live list.
     */
    public final void refreshLayerList() {
        int nb_elements = viewer.getLegendItems().size();
        listPanel.removeAll();
        listPanel.setLayout(new GridLayout(nb_elements, 1));

        ArrayList<Layer> layers = new ArrayList<>(viewer.getLegendItems());

        int position = 0;

        for (final Layer layer : layers) {
            final JPanel panel = new JPanel(new BorderLayout());
            final JPanel panelLeft = new JPanel(new BorderLayout());

            final JCheckBox checkVisibleLegende = new JCheckBox("Show", layer.isVisibleInLegende());

            // Toggling changes only the layer's legend flag. The legend layout is then recomputed
            // with the viewer's graphics context, which is disposed before the repaint.
            checkVisibleLegende.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent ae) {
                    layer.setVisibleInLegende(checkVisibleLegende.isSelected());
                    Graphics2D g = (Graphics2D) viewer.getGraphics();
                    viewer.recomputeLegend(g);
                    g.dispose();
                    viewer.repaint();
                }
            });

            final JLabel label = new JLabel(layer.getColorHolder().getDescription() + " (" + layer.getName() + ")");
            label.setOpaque(true);

            Color c = layer.getColorHolder().getTilingColor();
            label.setBackground(c);
            // perceived brightness of the background decides the text colour
            double brightness = Math.sqrt((0.3 * c.getRed() * c.getRed()) + (0.587 * c.getGreen() * c.getGreen()) + (0.114 * c.getBlue() * c.getBlue()));
            // For pure blue (0,0,255) the value is sqrt(0.114·65025), about 86, so the text turns
            // white. For pure red (255,0,0) it is about 140, so the text stays black.
            if (brightness < 130) {
                label.setForeground(Color.WHITE);
            } else {
                label.setForeground(Color.BLACK);
            }
            label.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent me) {
                    // Kept so that Cancel can undo the live preview set up below.
                    final Color originalColor = layer.getColorHolder().getColor();
                    final JColorChooser colorChooser = new JColorChooser(layer.getColorHolder().getColor());
                    ColorSelectionModel model = colorChooser.getSelectionModel();
                    // Applies each colour the user picks to the layer at once, so the map previews
                    // it while the dialog is open. The label keeps its old background until OK is
                    // pressed.
                    ChangeListener changeListener = new ChangeListener() {
                        public void stateChanged(ChangeEvent evt) {
                            ColorSelectionModel model = (ColorSelectionModel) evt.getSource();
                            layer.getColorHolder().setColor(model.getSelectedColor());

                            viewer.repaint();
                        }
                    };
                    model.addChangeListener(changeListener);
                    colorChooser.setVisible(true);

                    // The dialog is modal, so setVisible below blocks until OK or Cancel is
                    // pressed.
                    JDialog dialog = JColorChooser.createDialog(LegendeOrganizerPanel.this, "Choose a Color", true, colorChooser, new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent ae) {
                            // On OK the chosen colour is stored and the label is restyled with the
                            // same brightness rule used when the row was built.
                            layer.getColorHolder().setColor(colorChooser.getColor());
                            viewer.repaint();
                            Color c = layer.getColorHolder().getTilingColor();
                            label.setBackground(c);
                            double brightness = Math.sqrt((0.3 * c.getRed() * c.getRed()) + (0.587 * c.getGreen() * c.getGreen()) + (0.114 * c.getBlue() * c.getBlue()));
                            if (brightness < 130) {
                                label.setForeground(Color.WHITE);
                            } else {
                                label.setForeground(Color.BLACK);
                            }
                            viewer.repaint();
                        }
                    }, new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent ae) {
                            // Cancel restores the colour saved when the dialog opened; the label
                            // was never changed, so it needs no update.
                            layer.getColorHolder().setColor(originalColor);
                            viewer.repaint();
                        }
                    });
                    dialog.setVisible(true);
                }
            });

            JPanel panelOrder = new JPanel(new GridLayout(2, 1));
            JButton buttonUP = new JButton("UP");
            final JButton buttonDown = new JButton("DOWN");

            // At the ends the buttons wrap around: UP on the first row moves it to the bottom, and
            // DOWN on the last row moves it to the top, so their captions name that destination.
            if (position == 0) {
                buttonUP.setText("BOTTOM");
            }
            if (position == viewer.getLegendItems().size() - 1) {
                buttonDown.setText("TOP");
            }

            panelOrder.add(buttonUP, BorderLayout.NORTH);
            panelOrder.add(buttonDown, BorderLayout.SOUTH);
            panel.add(panelOrder, BorderLayout.EAST);

            buttonUP.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent ae) {
                    try {
                        // The index is searched by identity on the live list, because earlier
                        // moves may have changed the layer's index since this row was built.
                        int position = -1;
                        for (int i = 0; i < viewer.getLegendItems().size(); i++) {
                            if (viewer.getLegendItems().get(i) == layer) {
                                position = i;
                                break;
                            }
                        }
                        // move the layer and keep the mouse pointer over its buttons
                        if (position == 0) {
                            // Wrap case: with layers A, B, C, UP on A yields B, C, A, and the
                            // pointer drops by size-1 = 2 rows.
                            viewer.getLegendItems().remove(position);
                            viewer.getLegendItems().add(layer);
                            Point p = MouseInfo.getPointerInfo().getLocation();
                            Robot r = new Robot();
                            // Each row is taken to be two button heights tall, because the UP/DOWN
                            // pair is stacked in it, so the pointer shifts by 2·height per row
                            // moved.
                            r.mouseMove((int) p.getX(), (int) (p.getY() + buttonDown.getHeight() * 2 * (viewer.getLegendItems().size() - 1)));
                        } else {
                            viewer.getLegendItems().remove(position);
                            // Ordinary case: the layer trades places with the one above it, and
                            // the pointer moves up one row.
                            viewer.getLegendItems().add(position - 1, layer);
                            Point p = MouseInfo.getPointerInfo().getLocation();
                            Robot r = new Robot();
                            r.mouseMove((int) p.getX(), (int) (p.getY() - buttonDown.getHeight() * 2));
                        }
                    } catch (AWTException ex) {
                        // The Robot is created after the list was changed, so a failure here skips
                        // only the pointer move and keeps the new order.
                        Logger.getLogger(LegendeOrganizerPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    viewer.repaint();
                    // Rebuilds the rows, so the labels of the buttons and their wrap positions
                    // follow the new order, also when the pointer could not be moved.
                    refreshLayerList();
                    listPanel.repaint();
                }
            });
            buttonDown.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent ae) {
                    try {
                        int position = -1;
                        for (int i = 0; i < viewer.getLegendItems().size(); i++) {
                            if (viewer.getLegendItems().get(i) == layer) {
                                position = i;
                                break;
                            }
                        }
                        // This mirrors UP: the last layer wraps to index 0 and the pointer rises
                        // by size-1 rows; otherwise the layer moves one row down and the pointer
                        // follows.
                        if (position == viewer.getLegendItems().size() - 1) {
                            viewer.getLegendItems().remove(position);
                            viewer.getLegendItems().add(0, layer);
                            Point p = MouseInfo.getPointerInfo().getLocation();
                            Robot r = new Robot();
                            r.mouseMove((int) p.getX(), (int) (p.getY() - buttonDown.getHeight() * 2 * (viewer.getLegendItems().size() - 1)));
                        } else {
                            viewer.getLegendItems().remove(position);
                            viewer.getLegendItems().add(position + 1, layer);
                            Point p = MouseInfo.getPointerInfo().getLocation();
                            Robot r = new Robot();
                            r.mouseMove((int) p.getX(), (int) (p.getY() + buttonDown.getHeight() * 2));
                        }
                    } catch (AWTException ex) {
                        Logger.getLogger(LegendeOrganizerPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    viewer.repaint();
                    refreshLayerList();
                    listPanel.repaint();
                }
            });

            panelLeft.add(checkVisibleLegende, BorderLayout.CENTER);
            panel.add(panelLeft, BorderLayout.WEST);

            panel.add(label, BorderLayout.CENTER);

            listPanel.add(panel);
            position++;
        }
        // Rows were added to a panel that may already be on screen, so the layout must be redone
        // for them to appear.
        listPanel.revalidate();
        listPanel.repaint();
    }
}
