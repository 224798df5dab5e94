/*
 * Groups the markers and lines of one colour with the colour holder that supplies the legend's
 * description and swatch. Callers fill the lists returned by the getters directly, as the start
 * does, and the map reads them again on every paint.
 */
package view.shapes;

import java.util.ArrayList;

import org.openstreetmap.gui.jmapviewer.interfaces.MapLines;
import org.openstreetmap.gui.jmapviewer.interfaces.MapMarker;

/**
 * One layer of the map, as the legend lists it.
 */
public class Layer {

    String name;
    ColorHolder colorHolder;
    /**
     * This only decides whether the legend gives the layer a row; the map paints the layer's lines
     * and markers either way.
     */
    boolean visibleInLegende = true;
    ArrayList<MapMarker> mapMarkers = new ArrayList<>();
    ArrayList<MapLines> mapLines = new ArrayList<>();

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

    public ArrayList<MapMarker> getMapMarkers() {
        return mapMarkers;
    }

    public ArrayList<MapLines> getMapLines() {
        return mapLines;
    }
}
