/* The example: does the host's part in the stand-in host (stubs/) and starts the Dynamic Help panel. */
package example;

import java.awt.BorderLayout;
import java.net.URL;
import javax.help.HelpSet;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import org.netbeans.modules.javahelp.DynamicHelpTopComponent;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.view.BeanTreeView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.windows.TopComponent;

/**
 * Adds the example's help set to the Lookup, opens an "editor" listing a few nodes with help IDs
 * (one without) and a "Notes" window with a help ID of its own, opens the Dynamic Help panel and
 * activates the editor.
 */
public class Example {

    public static ExplorerPanel editor;
    public static TopComponent notes;

    public static void main(String[] args) throws Exception {
        Lookup.getDefault().add(new HelpSet(Example.class.getClassLoader(), new URL("nbdocs:/examplehelp/example.hs")));
        SwingUtilities.invokeAndWait(Example::start);
    }

    private static void start() {
        Children.Array items = new Children.Array();
        items.add(new Node[]{item("Submit button", "example_button"), item("Orders table", "example_table"), item("Page form", null)});
        editor = new ExplorerPanel();
        editor.setName("Editor");
        editor.getExplorerManager().setRootContext(new AbstractNode(items));
        BeanTreeView view = new BeanTreeView();
        view.setRootVisible(false);
        editor.add(view, BorderLayout.CENTER);
        editor.open();

        notes = new TopComponent() {
            public HelpCtx getHelpCtx() {
                return new HelpCtx("example_notes");
            }
        };
        notes.setName("Notes");
        notes.add(new JScrollPane(new JTextArea("Click here to see the help of the Notes window.")));
        notes.open();

        DynamicHelpTopComponent.getDefault().open();
        editor.getExplorerManager().setSelectedNodes(new Node[]{items.getNodes()[0]});
        editor.requestActive();
    }

    private static Node item(String name, final String helpID) {
        AbstractNode node = new AbstractNode(Children.LEAF) {
            public HelpCtx getHelpCtx() {
                return helpID == null ? super.getHelpCtx() : new HelpCtx(helpID);
            }
        };
        node.setName(name);
        return node;
    }
}
