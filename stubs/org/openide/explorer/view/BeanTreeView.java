/* Stand-in for the host IDE's BeanTreeView (not the host's code): the members this module calls. */
package org.openide.explorer.view;

/** The tree view of the stand-in host. */
public class BeanTreeView extends TreeView {
}
