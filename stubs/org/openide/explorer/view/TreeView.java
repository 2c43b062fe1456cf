/* Stand-in for the host IDE's TreeView (not the host's code): the members this module calls. */
package org.openide.explorer.view;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.BeanInfo;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Map;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;
import org.openide.windows.TopComponent;

/**
 * A JTree of the root context of the explorer manager of the component it is in, showing names
 * and icons. Its selection is the manager's; double-click or Enter runs the selected node's
 * preferred action, right-click shows the node's actions.
 */
public abstract class TreeView extends JScrollPane {

    private final JTree tree = new JTree((TreeModel) null);
    private final Map<Node, DefaultMutableTreeNode> treeNodes = new IdentityHashMap<>();
    private ExplorerManager manager;

    protected TreeView() {
        setViewportView(tree);
        tree.setShowsRootHandles(true);
        tree.setCellRenderer(new DefaultTreeCellRenderer() {
            public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean focus) {
                super.getTreeCellRendererComponent(t, value, sel, expanded, leaf, row, focus);
                Node node = (Node) ((DefaultMutableTreeNode) value).getUserObject();
                Image icon = expanded ? node.getOpenedIcon(BeanInfo.ICON_COLOR_16x16) : node.getIcon(BeanInfo.ICON_COLOR_16x16);
                setText(node.getName());
                setIcon(icon == null ? null : new ImageIcon(icon));
                return this;
            }
        });
        tree.addTreeSelectionListener(e -> {
            TreePath[] paths = tree.getSelectionPaths();
            Node[] nodes = new Node[paths == null ? 0 : paths.length];
            for (int i = 0; i < nodes.length; i++) {
                nodes[i] = node(paths[i]);
            }
            if (!Arrays.equals(nodes, manager.getSelectedNodes())) {
                manager.setSelectedNodes(nodes);
            }
        });
        tree.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // a click into a component activates it, so actions see this view's selection
                ((TopComponent) SwingUtilities.getAncestorOfClass(TopComponent.class, TreeView.this)).requestActive();
                showActions(e);
            }

            public void mouseReleased(MouseEvent e) {
                showActions(e);
            }

            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
                    performPreferredAction();
                }
            }
        });
        tree.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    performPreferredAction();
                }
            }
        });
    }

    public void addNotify() {
        super.addNotify();
        if (manager == null) {
            manager = ((ExplorerManager.Provider) SwingUtilities.getAncestorOfClass(ExplorerManager.Provider.class, this)).getExplorerManager();
            manager.addPropertyChangeListener(e -> {
                if (ExplorerManager.PROP_ROOT_CONTEXT.equals(e.getPropertyName())) {
                    showRootContext();
                } else {
                    Node[] nodes = manager.getSelectedNodes();
                    TreePath[] paths = new TreePath[nodes.length];
                    for (int i = 0; i < nodes.length; i++) {
                        paths[i] = path(nodes[i]);
                    }
                    tree.setSelectionPaths(paths);
                }
            });
            showRootContext();
        }
    }

    /**
     * Builds the whole tree once for each root context change and listens to no node, so children
     * added or removed later are not shown, unlike the host's TreeView, which follows changes to
     * nodes and their children.
     */
    private void showRootContext() {
        treeNodes.clear();
        tree.setModel(new DefaultTreeModel(treeNode(manager.getRootContext())));
    }

    private DefaultMutableTreeNode treeNode(Node node) {
        DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(node);
        treeNodes.put(node, treeNode);
        for (Node child : node.getChildren().getNodes()) {
            treeNode.add(treeNode(child));
        }
        return treeNode;
    }

    private TreePath path(Node node) {
        return new TreePath(treeNodes.get(node).getPath());
    }

    private static Node node(TreePath path) {
        return (Node) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
    }

    private void performPreferredAction() {
        TreePath path = tree.getSelectionPath();
        Action action = path == null ? null : node(path).getPreferredAction();
        if (action != null && action.isEnabled()) {
            action.actionPerformed(new ActionEvent(node(path), ActionEvent.ACTION_PERFORMED, ""));
        }
    }

    private void showActions(MouseEvent e) {
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        if (e.isPopupTrigger() && path != null) {
            tree.setSelectionPath(path);
            JPopupMenu menu = new JPopupMenu();
            for (Action action : node(path).getActions()) {
                menu.add(action);
            }
            menu.show(tree, e.getX(), e.getY());
        }
    }

    /** There is no drag and drop in the stand-in host. */
    public void setDropTarget(boolean enabled) {
    }

    public void setRootVisible(boolean visible) {
        tree.setRootVisible(visible);
    }

    /** The host's own scrolling on expand: here the tree's, which a later setTreeScrollsOnExpand sets again. */
    public void setNBScrollOnExpand(boolean scroll) {
        tree.setScrollsOnExpand(scroll);
    }

    public void setTreeScrollsOnExpand(boolean scroll) {
        tree.setScrollsOnExpand(scroll);
    }

    public void expandNode(Node node) {
        tree.expandPath(path(node));
    }

    public boolean isExpanded(Node node) {
        return tree.isExpanded(path(node));
    }

    public void scrollToVisible(Node node) {
        tree.scrollPathToVisible(path(node));
    }
}
