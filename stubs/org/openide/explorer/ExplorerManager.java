/* Stand-in for the host IDE's ExplorerManager (not the host's code): the members this module calls. */
package org.openide.explorer;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

/** The root context and the selected nodes that an explorer view shows. */
public final class ExplorerManager {

    public static final String PROP_ROOT_CONTEXT = "rootContext";
    public static final String PROP_SELECTED_NODES = "selectedNodes";

    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    private Node rootContext = new AbstractNode(Children.LEAF);
    private Node[] selectedNodes = new Node[0];

    public Node getRootContext() {
        return rootContext;
    }

    public void setRootContext(Node root) {
        Node old = rootContext;
        rootContext = root;
        support.firePropertyChange(PROP_ROOT_CONTEXT, old, root);
    }

    public Node[] getSelectedNodes() {
        return selectedNodes;
    }

    public void setSelectedNodes(Node[] nodes) {
        Node[] old = selectedNodes;
        selectedNodes = nodes;
        support.firePropertyChange(PROP_SELECTED_NODES, old, nodes);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    /** A component that has an explorer manager. */
    public interface Provider {
        ExplorerManager getExplorerManager();
    }
}
