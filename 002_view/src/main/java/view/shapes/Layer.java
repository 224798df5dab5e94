package view.shapes;

/**
 * One layer of the map, as the legend lists it.
 */
public class Layer {

    String name;
    ColorHolder colorHolder;
    boolean visibleInLegende = true;

    public Layer(String name, ColorHolder colorHolder) {
        this.name = name;
        this.colorHolder = colorHolder;
    }

    public String getName() {
        return name;
    }

    public ColorHolder getColorHolder() {
        return colorHolder;
    }

    public boolean isVisibleInLegende() {
        return visibleInLegende;
    }

    public void setVisibleInLegende(boolean visibleInLegende) {
        this.visibleInLegende = visibleInLegende;
    }
}
