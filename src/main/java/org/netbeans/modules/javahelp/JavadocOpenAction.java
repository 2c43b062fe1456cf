/*
 * Runs as an action on the globally activated nodes: each one that is a Java Reference entry,
 * tested by its class rather than by cookie, has its preferred action run with the same event.
 * Every other node is skipped, so with no such node selected the action does nothing.
 */
package org.netbeans.modules.javahelp;

import java.awt.event.ActionEvent;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;
import org.openide.windows.TopComponent;

/**
 * Runs the javadoc action of each activated Java Reference node.
 */
public class JavadocOpenAction extends SystemAction {

    public String getName() {
        return NbBundle.getMessage(JavadocOpenAction.class, "CTL_JavadocOpenAction");
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    public void actionPerformed(ActionEvent e) {
        Node[] nodes = TopComponent.getRegistry().getActivatedNodes();
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] instanceof DynamicHelpTopComponent.JavadocNode) {
                nodes[i].getPreferredAction().actionPerformed(e);
            }
        }
    }
}
