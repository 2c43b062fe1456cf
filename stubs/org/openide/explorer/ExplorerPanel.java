/* Stand-in for the host IDE's ExplorerPanel (not the host's code): the members this module calls. */
package org.openide.explorer;

import org.openide.windows.TopComponent;

/** A top component with an explorer manager, whose selected nodes are its activated nodes. */
public class ExplorerPanel extends TopComponent implements ExplorerManager.Provider {

    private final ExplorerManager manager = new ExplorerManager();

    public ExplorerPanel() {
        manager.addPropertyChangeListener(e -> {
            if (ExplorerManager.PROP_SELECTED_NODES.equals(e.getPropertyName())) {
                setActivatedNodes(manager.getSelectedNodes());
            }
        });
    }

    public ExplorerManager getExplorerManager() {
        return manager;
    }
}
