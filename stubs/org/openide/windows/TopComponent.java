/* Stand-in for the host IDE's TopComponent (not the host's code): the members this module calls. */
package org.openide.windows;

import java.awt.BorderLayout;
import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;

/** A window of the host, docked into a mode; one of them at a time is the activated one. */
public class TopComponent extends JComponent implements HelpCtx.Provider {

    public static final int PERSISTENCE_ALWAYS = 0;

    private static final Registry REGISTRY = new Registry();

    private Image icon;
    private Node[] activatedNodes = new Node[0];

    public TopComponent() {
        setLayout(new BorderLayout());
    }

    public static Registry getRegistry() {
        return REGISTRY;
    }

    public void open() {
        open(WindowManager.getDefault().getCurrentWorkspace());
    }

    /** Opens in the mode that holds this component, else in the editor mode. */
    public void open(Workspace workspace) {
        Mode mode = workspace.findMode(this);
        if (mode == null) {
            mode = workspace.findMode("editor");
            mode.dockInto(this);
        }
        mode.open(this);
    }

    public void requestActive() {
        if (getParent() instanceof JTabbedPane) {
            ((JTabbedPane) getParent()).setSelectedComponent(this);
        }
        REGISTRY.activate(this);
    }

    /** The stand-in host saves no window state, so it keeps no ID. */
    public void setId(String id) {
    }

    public Image getIcon() {
        return icon;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
    }

    public Node[] getActivatedNodes() {
        return activatedNodes;
    }

    public void setActivatedNodes(Node[] nodes) {
        activatedNodes = nodes;
        if (REGISTRY.activated == this) {
            REGISTRY.support.firePropertyChange("activatedNodes", null, nodes);
        }
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    protected void componentOpened() {
    }

    protected void componentShowing() {
    }

    protected void componentHidden() {
    }

    protected void componentActivated() {
    }

    protected void componentDeactivated() {
    }

    /** The activated component and its activated nodes, with "activated" and "activatedNodes" changes. */
    public static final class Registry {

        private final PropertyChangeSupport support = new PropertyChangeSupport(this);
        private TopComponent activated;

        public TopComponent getActivated() {
            return activated;
        }

        public Node[] getActivatedNodes() {
            return activated == null ? new Node[0] : activated.getActivatedNodes();
        }

        public void addPropertyChangeListener(PropertyChangeListener listener) {
            support.addPropertyChangeListener(listener);
        }

        public void removePropertyChangeListener(PropertyChangeListener listener) {
            support.removePropertyChangeListener(listener);
        }

        void activate(TopComponent component) {
            TopComponent old = activated;
            if (old != component) {
                activated = component;
                if (old != null) {
                    old.componentDeactivated();
                }
                component.componentActivated();
                support.firePropertyChange("activated", old, component);
            }
        }
    }
}
