// Stand-in for com.mapbox.mapboxsdk.maps.Style (Mapbox Maps SDK for Android 9.x): the Mapbox map
// draws through native code that cannot load on a JVM, so this style only keeps what it is given:
// its uri, its sources, its layers in drawing order and its images.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;

import com.mapbox.mapboxsdk.style.layers.CannotAddLayerException;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.CannotAddSourceException;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class Style {

    public static final String MAPBOX_STREETS = "mapbox://styles/mapbox/streets-v11";
    public static final String OUTDOORS = "mapbox://styles/mapbox/outdoors-v11";
    public static final String LIGHT = "mapbox://styles/mapbox/light-v10";
    public static final String DARK = "mapbox://styles/mapbox/dark-v10";
    public static final String SATELLITE = "mapbox://styles/mapbox/satellite-v9";
    public static final String SATELLITE_STREETS = "mapbox://styles/mapbox/satellite-streets-v11";

    private final Builder builder;
    private final LinkedHashMap<String, Source> sources = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();
    private final HashMap<String, Bitmap> images = new HashMap<>();
    private boolean fullyLoaded;

    Style(Builder builder) {
        this.builder = builder;
    }

    /** Adds what the builder holds, as the real style does once its uri or json has loaded. */
    void onDidFinishLoadingStyle() {
        for (Source source : builder.sources) {
            addSource(source);
        }
        for (Builder.LayerWrapper layerWrapper : builder.layers) {
            addLayer(layerWrapper.layer);
        }
        for (Builder.ImageWrapper image : builder.images) {
            addImage(image.id, image.bitmap, image.sdf);
        }
        fullyLoaded = true;
    }

    void clear() {
        fullyLoaded = false;
        sources.clear();
        layers.clear();
        images.clear();
    }

    public String getUri() {
        return builder.styleUri == null ? "" : builder.styleUri;
    }

    public boolean isFullyLoaded() {
        return fullyLoaded;
    }

    // Sources

    public void addSource(Source source) {
        if (sources.containsKey(source.getId())) {
            throw new CannotAddSourceException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
    }

    public Source getSource(String id) {
        return sources.get(id);
    }

    public List<Source> getSources() {
        return new ArrayList<>(sources.values());
    }

    @SuppressWarnings("unchecked")

    public boolean removeSource(String sourceId) {
        return sources.remove(sourceId) != null;
    }

    // Layers

    public void addLayer(Layer layer) {
        addLayerAt(layer, layers.size());
    }

    public void addLayerAt(Layer layer, int index) {
        if (indexOfLayer(layer.getId()) >= 0) {
            throw new CannotAddLayerException("Layer " + layer.getId() + " already exists");
        }
        // An index below zero or past the last layer is clamped here instead of failing; the real
        // style throws CannotAddLayerException for an invalid index.
        layers.add(Math.max(0, Math.min(index, layers.size())), layer);
    }

    private int indexOfLayer(String layerId) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).getId().equals(layerId)) {
                return i;
            }
        }
        return -1;
    }

    public Layer getLayer(String id) {
        int index = indexOfLayer(id);
        return index < 0 ? null : layers.get(index);
    }

    @SuppressWarnings("unchecked")

    public List<Layer> getLayers() {
        return new ArrayList<>(layers);
    }

    public boolean removeLayer(String layerId) {
        int index = indexOfLayer(layerId);
        if (index < 0) {
            return false;
        }
        layers.remove(index);
        return true;
    }

    public boolean removeLayer(Layer layer) {
        return removeLayer(layer.getId());
    }

    // Images

    public void addImage(String name, Bitmap image) {
        addImage(name, image, false);
    }

    public void addImage(String name, Bitmap bitmap, boolean sdf) {
        // The sdf flag is dropped, so nothing records that the image is a signed distance field,
        // which in the real style lets icon colour properties tint it.
        images.put(name, bitmap);
    }

    public Bitmap getImage(String id) {
        return images.get(id);
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    /** What a style starts with: a uri and the sources, layers and images to add once it loads. */
    public static class Builder {

        private final List<Source> sources = new ArrayList<>();
        private final List<LayerWrapper> layers = new ArrayList<>();
        private final List<ImageWrapper> images = new ArrayList<>();
        private String styleUri;

        public Builder fromUri(String uri) {
            this.styleUri = uri;
            return this;
        }

        public String getUri() {
            return styleUri;
        }

        public Builder withSource(Source source) {
            sources.add(source);
            return this;
        }

        public Builder withLayer(Layer layer) {
            layers.add(new LayerWrapper(layer));
            return this;
        }

        public Builder withImage(String id, Bitmap image) {
            return withImage(id, image, false);
        }

        public Builder withImage(String id, Bitmap image, boolean sdf) {
            images.add(new ImageWrapper(id, image, sdf));
            return this;
        }

        public static class ImageWrapper {
            final Bitmap bitmap;
            final String id;
            final boolean sdf;

            public ImageWrapper(String id, Bitmap bitmap, boolean sdf) {
                this.id = id;
                this.bitmap = bitmap;
                this.sdf = sdf;
            }
        }

        static class LayerWrapper {
            final Layer layer;

            LayerWrapper(Layer layer) {
                this.layer = layer;
            }
        }
    }
}
