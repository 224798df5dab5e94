package view.shapes;

import java.awt.Color;

/**
 * The colour of a layer and the description that the legend shows for it.
 */
public class ColorHolder {

    String description;
    Color color;

    public ColorHolder(String description, Color color) {
        this.description = description;
        this.color = color;
    }

    public String getDescription() {
        return description;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * The same red, green and blue as getColor, half transparent, so the map shows through the
     * areas filled with it.
     */
    public Color getTilingColor() {
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), 128);
    }
}
