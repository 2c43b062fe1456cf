/*
 * Starts the example once for all tests, then drives it on the Swing event thread by selecting
 * nodes in the example's editor, activating windows and reading the names in the Dynamic Help
 * panel's tree. All tests share the one panel, editor and master help set, so each test first sets
 * the selection it checks, and the test that removes a help set puts it back. The helpers
 * onEventThread, select and runInPanel wait for work posted to the event queue, so assertions read
 * the panel after it has updated.
 */
package org.netbeans.modules.javahelp;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import example.Example;
import java.awt.BorderLayout;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import javax.help.HelpSet;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import org.junit.BeforeClass;
import org.junit.Test;
import org.netbeans.modules.javahelp.DynamicHelpTopComponent.DynamicHelpNode;
import org.openide.awt.HtmlBrowser;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.actions.SystemAction;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.openide.windows.Workspace;

/** Runs the example as a user starts it and checks what the Dynamic Help panel shows and opens. */
public class DynamicHelpTopComponentTest {

    /**
     * These entries always close the panel's list, and they are all it shows when no activated
     * node yields a topic.
     */
    private static final List<String> STANDARD = asList("Getting Started", "Java Reference", "More Info");
    private static final DynamicHelpTopComponent panel = DynamicHelpTopComponent.getDefault();

    @BeforeClass
    public static void startExample() throws Exception {
        Example.main(new String[0]);
        Thread.sleep(500); // lets the window system's focus settle
        // Flushes any work that start() posted to the event queue before the first test reads the
        // panel.
        onEventThread(() -> { });
    }

    @Test
    public void openDocksThePanelOnTheRightAndReusesItsMode() throws Exception {
        Workspace ws = WindowManager.getDefault().getCurrentWorkspace();
        Mode mode = ws.findMode("dynamicHelp");
        JTabbedPane tabs = (JTabbedPane)panel.getParent();
        JFrame frame = (JFrame)SwingUtilities.getWindowAncestor(panel);
        assertSame(mode, ws.findMode(panel));
        // The EAST slot of the frame's BorderLayout holds the tab pane, which is what "docked on
        // the right" means here.
        assertSame(tabs, ((BorderLayout)frame.getContentPane().getLayout()).getLayoutComponent(BorderLayout.EAST));
        assertEquals("Dynamic Help", tabs.getTitleAt(0));
        assertNotNull(tabs.getIconAt(0));

        // Opening again must neither add a second tab nor move the panel to another mode.
        onEventThread(panel::open);
        assertSame(mode, ws.findMode(panel));
        assertEquals(1, tabs.getTabCount());
    }

    @Test
    public void activatedNodesShowTheirTopicsThenTheStandardEntries() throws Exception {
        select(item(0));
        // The entries ahead of the standard ones come from item 0, whose help ID is
        // example_button.
        assertEquals(asList("Button Component", "Table Component", "Notes Window", "Getting Started", "Java Reference", "More Info"), names(root()));
        assertEquals(asList("Java SE API", "JavaServer Faces API"), names(child(root(), "Java Reference")));
        // The tests' own More Info page also links a missing page, which is left out.
        assertEquals(asList("Getting Started", "OpenJDK"), names(child(root(), "More Info")));

        Node shown = root();
        select(item(0));
        // Selecting a node with the same help ID keeps the very same root node, so the tree is not
        // rebuilt.
        assertSame("same help ID", shown, root());
        onEventThread(() -> {
            panel.requestActive();
            TopComponent inDialog = new TopComponent();
            new JDialog().add(inDialog);
            inDialog.requestActive();
        });
        // Activating the panel itself, or a top component inside a dialog, must leave the shown
        // tree unchanged.
        assertSame("the panel itself or a dialog", shown, root());

        // Item 2 has only the default help, so just the standard entries remain.
        select(item(2));
        assertEquals(STANDARD, names(root()));
    }

    @Test
    public void seeAlsoTitlesAreMatchedOnlyAgainstOtherSeeAlsos() throws Exception {
        select(item(0), item(1));
        // Table Component appears twice, once as the topic of item 1 and once as a see-also entry,
        // because a see-also entry is dropped only when it matches another see-also entry.
        assertEquals(asList("Button Component", "Table Component", "Table Component", "Notes Window", "Button Component", "Getting Started", "Java Reference", "More Info"), names(root()));
    }

    @Test
    public void aComponentWithItsOwnHelpIdShowsItsTopicNotItsNodes() throws Exception {
        onEventThread(() -> {
            // The notes window has its own help ID, so its activated node (item 1) is not asked:
            // Table Component is absent and Notes Window leads.
            Example.notes.setActivatedNodes(new Node[]{item(1)});
            Example.notes.requestActive();
        });
        assertEquals(asList("Notes Window", "Button Component", "Getting Started", "Java Reference", "More Info"), names(root()));
        assertTrue(HelpAction.ignoreTopCompNodes(Example.notes));
        // The editor has only the default help ID, so its activated nodes decide the topics.
        assertFalse(HelpAction.ignoreTopCompNodes(Example.editor));
    }

    @Test
    public void unmappedIdsAndUnreadablePagesGiveNoTopic() throws Exception {
        AbstractNode unmapped = new AbstractNode(Children.LEAF) {
            public HelpCtx getHelpCtx() {
                return new HelpCtx("example_unmapped");
            }
        };
        // Calls setDynamicHelp directly with a node whose ID no help set maps and with the editor,
        // whose help is the default; neither gives a topic.
        onEventThread(() -> DynamicHelpTopComponent.setDynamicHelp(new Object[]{unmapped, Example.editor}));
        assertEquals(STANDARD, names(root()));
        // The nbdocs handler throws FileNotFoundException for a missing resource, which
        // findDynamicHelpDoc turns into null.
        assertNull(DynamicHelpDoc.findDynamicHelpDoc(new URL("nbdocs:/examplehelp/missing.html")));
        assertNull(DynamicHelpDoc.findDynamicHelpDoc(null));
    }

    @Test
    public void openingATopicShowsItInTheViewerAndAWebLinkInTheBrowser() throws Exception {
        List<String> browsed = new ArrayList<>();
        // Records the URLs instead of opening a browser; URLDisplayer.getDefault returns the
        // displayer found in the Lookup.
        Lookup.getDefault().add(new HtmlBrowser.URLDisplayer() {
            public void showURL(URL url) {
                browsed.add(url.toString());
            }
        });
        select(item(0));
        Node topic = child(root(), "Table Component");
        Node web = child(child(root(), "More Info"), "OpenJDK");
        onEventThread(() -> {
            // A topic's preferred action opens it in the JavaHelp viewer, and the first action of
            // a web link hands the address to the URL displayer.
            runInPanel(topic, topic.getPreferredAction());
            runInPanel(web, web.getActions()[0]);
        });
        assertEquals("example_table", viewerTopic());
        assertEquals(asList("https://openjdk.org/"), browsed);
    }

    @Test
    public void aJavaReferenceEntryShowsItsApiReference() throws Exception {
        select(item(0));
        Node[] refs = child(root(), "Java Reference").getChildren().getNodes();
        onEventThread(() -> refs[0].getPreferredAction().actionPerformed(null));
        assertEquals("projrave_javadoc_jdk", viewerTopic());
        // JavadocOpenAction reads the activated nodes, which runInPanel sets by selecting the
        // entry in the active panel.
        onEventThread(() -> runInPanel(refs[1], SystemAction.get(JavadocOpenAction.class)));
        assertEquals("projrave_javadoc_jsf", viewerTopic());
        // No help set maps projrave_javadoc_rowset, so findHelpSetForID gives null and the action
        // is disabled.
        assertFalse(SystemAction.get(RowsetJavadocAction.class).isEnabled());

        HelpSet master = ((JavaHelp)Installer.getDefaultHelp()).getMaster();
        HelpSet example = ((JavaHelp)Installer.getDefaultHelp()).findHelpSetForID("projrave_javadoc_jdk");
        // The master help set is shared with the other tests, so the finally block adds the
        // removed set back even when an assertion fails.
        master.remove(example);
        try {
            // Item 2 differs from the item 0 selected above, which forces a rebuild rather than
            // reuse of the shown tree.
            select(item(2));
            // With the JDK set removed, the Java Reference entry has no children.
            assertEquals(asList(), names(child(root(), "Java Reference")));
        } finally {
            master.add(example);
        }
    }

    @Test
    public void createByIdGivesTheTopicNodeOfTheTree() {
        DynamicHelpNode node = DynamicHelpNode.createById("example_table");
        assertEquals("Table Component", node.getName());
        assertEquals("example_table", node.getHelpCtx().getHelpID());
        // An ID that no help set maps gives null rather than a node.
        assertNull(DynamicHelpNode.createById("example_unmapped"));
    }

    /** Selects the entry in the panel, as a click does, and runs the action on it. */
    private static void runInPanel(Node entry, javax.swing.Action action) {
        // Activating the panel first makes its selection the globally activated nodes that actions
        // read.
        panel.requestActive();
        panel.getExplorerManager().setSelectedNodes(new Node[]{entry});
        action.actionPerformed(null);
    }

    private static String viewerTopic() {
        // The broker is created by the first showHelp call; this reads the ID it was last told to
        // show.
        return ((JavaHelp)Installer.getDefaultHelp()).broker.getCurrentID().id;
    }

    private static void select(Node... nodes) throws Exception {
        onEventThread(() -> {
            // Selecting sets the editor's activated nodes; activating the editor afterwards makes
            // the panel pick them up.
            Example.editor.getExplorerManager().setSelectedNodes(nodes);
            Example.editor.requestActive();
        });
    }

    private static Node item(int index) {
        return Example.editor.getExplorerManager().getRootContext().getChildren().getNodes()[index];
    }

    private static Node root() {
        return panel.getExplorerManager().getRootContext();
    }

    private static Node child(Node parent, String name) {
        Node[] nodes = parent.getChildren().getNodes();
        // A missing name gives index -1, so the array access throws and the test fails there.
        return nodes[names(parent).indexOf(name)];
    }

    private static List<String> names(Node parent) {
        List<String> names = new ArrayList<>();
        for (Node node : parent.getChildren().getNodes()) {
            names.add(node.getName());
        }
        return names;
    }

    /** Runs the code on the event thread, then what it posted there. */
    private static void onEventThread(Runnable code) throws Exception {
        SwingUtilities.invokeAndWait(code);
        // The second empty task runs only after everything the first task posted with invokeLater,
        // because the event queue runs tasks in order.
        SwingUtilities.invokeAndWait(() -> { });
    }
}
