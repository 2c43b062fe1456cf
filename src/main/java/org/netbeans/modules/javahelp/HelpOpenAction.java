/*
 * Runs as an action on the globally activated nodes: each node whose cookie lookup yields a
 * DynamicHelpNode is asked for its help, and any other node is skipped.
 */
package org.netbeans.modules.javahelp;

import java.awt.event.ActionEvent;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;
import org.openide.windows.TopComponent;

/**
 * Opens the help of each activated dynamic help node.
 */
public class HelpOpenAction extends SystemAction {

    public String getName() {
        return NbBundle.getMessage(HelpOpenAction.class, "CTL_HelpOpenAction");
    }

    public HelpCtx getHelpCtx() {
        // The action has no help topic of its own.
        return HelpCtx.DEFAULT_HELP;
    }

    public void actionPerformed(ActionEvent e) {
        Node[] nodes = TopComponent.getRegistry().getActivatedNodes();
        for (int i = 0; i < nodes.length; i++) {
            // getCookie gives null for nodes that are not dynamic help entries; those are skipped
            // below.
            DynamicHelpTopComponent.DynamicHelpNode node = (DynamicHelpTopComponent.DynamicHelpNode)nodes[i].getCookie(DynamicHelpTopComponent.DynamicHelpNode.class);
            if (node != null) {
                node.getHelp();
            }
        }
    }
}
