/* Stand-in for the host IDE's AbstractNode (not the host's code): the members this module calls. */
package org.openide.nodes;

import java.awt.Image;
import javax.swing.Action;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;

/** A node with an icon from a resource base, a default action and the actions it creates. */
public class AbstractNode extends Node {

    private Image icon;
    private SystemAction defaultAction;

    public AbstractNode(Children children) {
        super(children);
    }

    public void setIconBase(String base) {
        icon = Utilities.loadImage(base + ".gif");
    }

    public void setDefaultAction(SystemAction action) {
        defaultAction = action;
    }

    protected SystemAction[] createActions() {
        return new SystemAction[0];
    }

    public Action[] getActions() {
        return createActions();
    }

    public Action getPreferredAction() {
        return defaultAction;
    }

    public Image getIcon(int type) {
        return icon;
    }

    public Image getOpenedIcon(int type) {
        return getIcon(type);
    }

    public Node.Cookie getCookie(Class type) {
        return null;
    }
}
