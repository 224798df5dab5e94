package view;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;

import javax.swing.JPanel;

import view.shapes.Layer;

/**
 * The map. Its legend lists the layers shown in it, in the order of getLegendItems, in the corner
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
        if (legendWidth < 0) {
            recomputeLegend((Graphics2D) g);
        }
        if (legendHeight == 0) {
            return;
        }
        FontMetrics metrics = g.getFontMetrics();
        int width = legendWidth + 2 * PADDING;
        int x = legend_Alignment.name().endsWith("LEFT") ? MARGIN : getWidth() - width - MARGIN;
        int y = legend_Alignment.name().startsWith("TOP") ? MARGIN : getHeight() - legendHeight - 2 * PADDING - MARGIN;
        g.setColor(Color.WHITE);
        g.fillRect(x, y, width, legendHeight + 2 * PADDING);
        g.setColor(Color.BLACK);
        g.drawRect(x, y, width, legendHeight + 2 * PADDING);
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
}
