/* Stand-in for the host IDE's Node (not the host's code): the members this module calls. */
package org.openide.nodes;

import java.awt.Image;
import javax.swing.Action;
import org.openide.util.HelpCtx;

/** A named item of an explorer tree, with its children. */
public abstract class Node implements HelpCtx.Provider {

    /** Something that an action may ask a node for. */
    public interface Cookie {
    }

    private final Children children;
    private String name;

    protected Node(Children children) {
        this.children = children;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public final Children getChildren() {
        return children;
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    public abstract Image getIcon(int type);

    public abstract Image getOpenedIcon(int type);

    public abstract Action[] getActions();

    public abstract Action getPreferredAction();

    public abstract Cookie getCookie(Class type);
}
