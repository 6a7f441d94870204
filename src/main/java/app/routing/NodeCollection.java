/*
 * Keeps way descriptors in insertion order without duplicates, as judged by WayDescriptor.equals,
 * and exposes them as a read-only list or as a comma-separated string of way ids.
 */
package app.routing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class NodeCollection {
    public ArrayList<WayDescriptor> nodes = new ArrayList<>();

    public NodeCollection() {
    }

    public void add(WayDescriptor node) {
        // The contains check is a linear scan, so adding n descriptors costs O(n²) comparisons.
        if (!nodes.contains(node)) {
            nodes.add(node);
        }
    }

    public void addAll(Collection<WayDescriptor> nodes) {
        for (final WayDescriptor node : nodes) {
            add(node);
        }
    }

    public List<WayDescriptor> getNodes() {
        // The wrapper is a live view: later add calls show through it, but callers cannot modify
        // the list through it.
        return Collections.unmodifiableList(nodes);
    }

    public boolean isEmpty() {
        return nodes.isEmpty();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (WayDescriptor wayDescriptor : nodes) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(wayDescriptor.wayId);
        }
        return sb.toString();
    }

}
