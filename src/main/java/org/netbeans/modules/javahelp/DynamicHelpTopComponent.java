/*
 * Builds and refreshes a tree of context-sensitive help links for whatever window the user
 * activates. While the panel is showing it listens to the window registry. Each change of the
 * activated component or its activated nodes calls setDynamicHelp(), which gathers the activated
 * nodes plus the top component and posts setDynamicHelp(Object[]) to the event thread. That method
 * resolves each help ID to a URL through the master help set and loads its DynamicHelpDoc. It
 * builds topic, see-also and web nodes, a Java reference folder from the enabled javadoc actions
 * and a More Info folder, then installs them as the explorer root. All state is static and shared:
 * the singleton, the tree view created in componentOpened, the last help context and the standard
 * documents that are loaded lazily.
 */
package org.netbeans.modules.javahelp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.help.HelpSet;
import javax.help.Map;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.openide.ErrorManager;
import org.openide.awt.HtmlBrowser;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.view.BeanTreeView;
import org.openide.explorer.view.TreeView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.openide.windows.Workspace;

/**
 * Top component showing context-sensitive help links for the activated component.
 */
public class DynamicHelpTopComponent extends ExplorerPanel implements PropertyChangeListener {

    /**
     * Help service looked up in initDynamicHelpStandardLinks; DynamicHelpNode.getHelp uses it to
     * show topics by ID, so a node can only show an ID-based topic after that lookup has run.
     */
    private static org.netbeans.api.javahelp.Help nbHelp;

    /**
     * Singleton, set by the constructor; setDynamicHelp(Object[]) installs each new tree on it, so
     * the instance must exist before any refresh runs.
     */
    private static DynamicHelpTopComponent defaultInstance;
    /**
     * Created in componentOpened; each rebuild reads it to check whether the More Info folder was
     * expanded and to expand the new folders.
     */
    private static TreeView view;
    /**
     * Root of the tree built last; the expansion state of its last child decides whether the next
     * tree opens its folders.
     */
    private static Node curRootNode;
    private static ImageIcon imgIcon;
    private static boolean isActivated = false;
    /**
     * Guards registration so that componentShowing adds this listener to the registry at most
     * once, until componentHidden removes it.
     */
    private static boolean isListening = false;
    /**
     * Only numbers the logged property change events.
     */
    private static int cntChangeEvent = 0;

    /**
     * The first rebuild after a tree already exists keeps the folders open whatever their state;
     * the flag is then cleared and later rebuilds copy the previous state.
     */
    private static boolean firstTime = true;

    /**
     * Both are filled together by initDynamicHelpStandardLinks; a null standardHelpDoc is the
     * signal to run it. The See Also list of standardMoreInfo supplies the More Info folder.
     */
    private static DynamicHelpDoc standardHelpDoc = null;
    private static DynamicHelpDoc standardMoreInfo = null;

    /**
     * last help context shown, used to skip refreshing for the same help ID
     */
    private static HelpCtx lastHelpContext = null;

    /**
     * INFORMATIONAL messages on this logger are gated by logAll where building the text costs
     * work.
     */
    public static final ErrorManager LOGGER = ErrorManager.getDefault().getInstance("rave.dynamichelp");

    /**
     * Registers itself as the singleton, so later refreshes and open() work on this instance; the
     * icon is loaded from a resource next to this class.
     */
    private DynamicHelpTopComponent() {
        setId("help"); // NOI18N
        setName(NbBundle.getMessage(DynamicHelpTopComponent.class, "MSG_DynamicHelpTab_name"));
        defaultInstance = this;

        imgIcon = new ImageIcon(DynamicHelpTopComponent.class.getResource("resources/help16.png"));
        if (imgIcon != null) {
            setIcon(imgIcon.getImage());
        }
    }

    /**
     * Gets the singleton instance, creating it on first use.
     */
    public static DynamicHelpTopComponent getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new DynamicHelpTopComponent();
        }
        return defaultInstance;
    }

    /**
     * True when INFORMATIONAL logging is enabled; it keeps string building for debug messages off
     * the normal path.
     */
    private static boolean logAll() {
        return LOGGER.isLoggable(ErrorManager.INFORMATIONAL);
    }


    /**
     * The panel's own help uses the same placeholder ID that marks a component without a topic.
     */
    public HelpCtx getHelpCtx() {
        return new HelpCtx("projrave_no_topic");
    }

    /**
     * The root is hidden, so users see only the topic nodes and the two folders; drops onto the
     * tree are disabled.
     */
    protected void componentOpened() {
        LOGGER.log("-- componentOpened() dynamic help");
        view = new BeanTreeView();
        view.setDropTarget(false);
        view.setRootVisible(false);
        view.setNBScrollOnExpand(false);  // would override the following call, so setNB... to false
        view.setTreeScrollsOnExpand(true);
        // The tree fills the centre of the panel's BorderLayout.
        add(view, BorderLayout.CENTER);
    }

    /**
     * Registers the listener, loads the standard links if needed and forces a rebuild, so the
     * panel always reflects the current window when it appears.
     */
    protected void componentShowing() {
        if (!isListening) {
            isListening = true;
            TopComponent.getRegistry().addPropertyChangeListener(this);
        }
        if (standardHelpDoc == null) {
            initDynamicHelpStandardLinks();
        }

        // Without clearing, setDynamicHelp(Object[]) would return early when the activated
        // component's help ID matched the last one, leaving the old tree in place.
        lastHelpContext = null;
        setDynamicHelp();

        setVisible(true);
    }

    /**
     * While hidden no registry events arrive, so no tree is rebuilt; componentShowing registers
     * again and refreshes.
     */
    protected void componentHidden() {
        if (isListening) {
            isListening = false;
            TopComponent.getRegistry().removePropertyChangeListener(this);
        }
    }

    /**
     * Resolves the two fixed IDs, the intro topic shown on every page and the More Info document
     * whose links form the More Info folder, and then looks up the help service.
     */
    private static void initDynamicHelpStandardLinks() {
        // get the overview & intro link, which will be standard for every page.
        URL standardURL = findUrl("projrave_intro_creator");
        standardHelpDoc = DynamicHelpDoc.findDynamicHelpDoc(standardURL);

        URL moreinfoURL = findUrl("projrave_moreinformation");
        standardMoreInfo = DynamicHelpDoc.findDynamicHelpDoc(moreinfoURL);

        nbHelp = org.openide.util.Lookup.getDefault().lookup(org.netbeans.api.javahelp.Help.class);
    }

    // default to show up in right hand area
    public void open() {
        LOGGER.log("-- open() dynamic help");
        // Picks the mode to dock into: the one already holding this component, otherwise a mode
        // named dynamicHelp, otherwise a new desktop mode of that name constrained to the right.
        Workspace ws = WindowManager.getDefault().getCurrentWorkspace();
        Mode mode;
        // The second findMode runs only when the first returns null; each result is assigned
        // inside the condition.
        if (((mode = ws.findMode(this)) == null) && (mode = ws.findMode("dynamicHelp")) == null) {
            mode = ws.createMode("dynamicHelp", NbBundle.getMessage(DynamicHelpTopComponent.class, "MSG_DynamicHelpTab_name"), null);
            mode.setFrameType("desktop");
            mode.setConstraints("right");
            if (imgIcon != null) {
                mode.setIcon(imgIcon.getImage());
            }
        }
        // Docks the singleton rather than this; they are the same object once the constructor has
        // run.
        mode.dockInto(defaultInstance);

        super.open(ws);
        super.open();
        super.requestFocus();
    }

    protected void componentActivated() {
        super.componentActivated();
        isActivated = true;
    }

    protected void componentDeactivated() {
        super.componentDeactivated();
        isActivated = false;
    }

    /**
     * Left empty so the tab keeps the name set in the constructor.
     */
    protected void updateTitle() {
        // this will keep the title static
    }

    /**
     * listen for changes of the activated top component and its activated nodes.
     */
    public void propertyChange(PropertyChangeEvent e) {

        if (logAll()) {
            LOGGER.log(" propertyChange event " + (++cntChangeEvent) + ": " + e.getPropertyName());
        }


        // Only activation and activated-node changes matter. Events while this panel is itself
        // activated are ignored, so clicking into the help tree does not replace its links.
        if ((e.getPropertyName().equals("activatedNodes")) || (e.getPropertyName().equals("activated"))) {
            if (TopComponent.getRegistry().getActivated() != defaultInstance) {
                setDynamicHelp();
            }
        }
    }

    /**
     * Collects the activated nodes and top component and refreshes the help tree later on the event thread.
     */
    public static void setDynamicHelp() {

        // Three cases end without a refresh: no activated component, the help panel itself, or a
        // component anywhere inside a JDialog.
        TopComponent actTopComponent = TopComponent.getRegistry().getActivated();
        if (actTopComponent == null) {
            LOGGER.log(ErrorManager.INFORMATIONAL, "  skipping: active top comp  is null");
            return;
        } else if (actTopComponent.getClass() == DynamicHelpTopComponent.class) {
            LOGGER.log(ErrorManager.INFORMATIONAL, "  skipping: active top comp is DynamicHelp");
            return;
        } else if (actTopComponent instanceof Component) {
            Component tmp = actTopComponent;
            // Walks the parent chain up to the top; a JDialog ancestor at any depth stops the
            // refresh.
            while (tmp != null) {
                if (tmp instanceof javax.swing.JDialog) {
                    LOGGER.log(ErrorManager.INFORMATIONAL, "  skipping: active top comp [" + actTopComponent.getClass().getName() + "] is a Dialog");
                    return;
                }
                tmp = tmp.getParent();
            }
        }

        // Layout handed to the rebuild: activated nodes first, top component last. For two nodes
        // n0 and n1 the result is [n0, n1, tc]; with no nodes, or when HelpAction says to ignore
        // them, it is [tc].
        final Object[] actHelps;
        if (HelpAction.ignoreTopCompNodes(actTopComponent)) {
            actHelps = new Object[1];
            actHelps[0] = actTopComponent;
        } else {
            Node[] actNodes = actTopComponent.getActivatedNodes();
            int size = (actNodes == null ? 0 : actNodes.length);
            actHelps = new Object[size + 1]; // +1 for top comp as last
            for (int i = 0; i < size; i++) {
                actHelps[i] = actNodes[i];
            }
            actHelps[size] = actTopComponent;
        }

        // The array is captured now and processed later on the event thread, where the Swing tree
        // may be changed.
        SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        setDynamicHelp(actHelps);
                    }
                });
    }


    /**
     * populate the See Also, Java Reference, & MoreInfo folders.
     */
    public static void setDynamicHelp(Object[] actHelps) {

        // don't need to check 'last' object if there's only one.
        int size = (actHelps.length > 1 ? actHelps.length - 1 : actHelps.length);

        // A refresh can arrive before componentShowing has loaded the standard links, so they are
        // loaded here on demand.
        if (standardHelpDoc == null) {
            initDynamicHelpStandardLinks();
        }

        if (LOGGER.isLoggable(ErrorManager.INFORMATIONAL)) {
            String topcomp;

            // The last entry is always the top component, by the layout built in setDynamicHelp().
            if (actHelps.length > 0) {
                // log what the top level guy is.  will not be an Activated Node, but rather a TopComponent
                topcomp = " TopComponent is " + actHelps[actHelps.length - 1].getClass().getName();
            } else {
                topcomp = "";
            }

            LOGGER.log("-- start setDynamicHelp() dynamic help. " + size + " of " + actHelps.length + topcomp);
        }

        // dnodes holds local topic nodes, dalso the see-also nodes created on the first pass, and
        // dnodesHttp the web nodes created on demand. The final order is topics, see-also,
        // standard intro, then web links.
        ArrayList dnodes = new ArrayList();
        ArrayList dalso = null;
        ArrayList dnodesHttp = null;


        // size counts the entries actually used: [tc] gives 1, [n0, tc] gives 1, [n0, n1, tc]
        // gives 2. An empty array gives 0, the loop does nothing and only the standard nodes are
        // built.
        for (int i = 0; i < actHelps.length; i++) {

            // skip the top component when there are activated nodes.
            if ((i == actHelps.length - 1) && (actHelps.length > 1)) {
                // With activated nodes present, only their help is used; [n0, tc] uses just n0.
                continue;
            }


            Object ahelp = actHelps[i];
            // Each entry is cast to HelpCtx.Provider, which both Node and TopComponent implement.
            // A context without an ID is treated like no context.
            HelpCtx hlpCtx = ((HelpCtx.Provider)ahelp).getHelpCtx();
            if ((hlpCtx != null) && (hlpCtx.getHelpID() == null)) {
                hlpCtx = null;
            }

            // Only a single processed entry is compared with the last context. Last "a" and
            // incoming "a" returns and keeps the tree; incoming "b" rebuilds; both null returns;
            // last null and incoming "a" rebuilds.
            if ((i == 0) && (size == 1)) {  // if we end up ignoring/skipping, don't clear the last ones, or the global var see also folder.
                // check the incoming helpID to see if it's the same as the one we just did.
                if (lastHelpContext != null && hlpCtx != null) {
                    String lastId = lastHelpContext.getHelpID();
                    if (lastId != null) {
                        if (lastId.equals(hlpCtx.getHelpID())) {
                            if (logAll()) {
                                LOGGER.log(ErrorManager.INFORMATIONAL, "--- skipping, same helpID: " + lastId + ", from " + ahelp.getClass().getName());
                            }
                            return;
                        }
                    }
                    // else we fall thru to process
                } else if (lastHelpContext == null && hlpCtx == null) {
                    if (logAll()) {
                        LOGGER.log(ErrorManager.INFORMATIONAL, "--- skipping, same helpID: null, from " + ahelp.getClass().getName());
                    }

                    return;
                }
            } // end of skipping in the case of only one (or no) activated node

            // fall through if not same

            if (i == 0) {  // clear if coming back with 2 guys:  a different activated node/topcomp pair
                dalso = new ArrayList();
                if (size <= 1) {
                    lastHelpContext = hlpCtx;
                } else {
                    // we will process both, so don't populate
                    lastHelpContext = null;
                }
            }

            if (logAll()) {
                LOGGER.log("-" + i + ": class=   " + ahelp.getClass().getName());
                LOGGER.log("-" + i + ": HelpCtx= " + hlpCtx);
            }

            // The placeholder is replaced only when the context has an ID other than the default
            // help and the placeholder, and findUrl resolves it; otherwise no topic node is made.
            String helpId = "projrave_no_topic";
            URL helpUrl = null;
            if (hlpCtx != null && hlpCtx != HelpCtx.DEFAULT_HELP) {
                helpId = hlpCtx.getHelpID();
                if (helpId != null && !helpId.equals("projrave_no_topic")) {

                    helpUrl = findUrl(helpId);

                    if (helpUrl == null) {
                        LOGGER.log("ERROR:  helpId (" + helpId + ") or it's URL not found for " + ahelp.getClass().getName());
                        helpId = "projrave_no_topic";
                    }
                } else {
                    helpId = "projrave_no_topic";
                }
            }

            if (helpId != "projrave_no_topic") {
                DynamicHelpDoc doc = DynamicHelpDoc.findDynamicHelpDoc(helpUrl);
                if (doc == null) {
                    LOGGER.log("ERROR:  helpId not found by findDynamicHelpDoc(): " + helpId);
                } else {
                    // create a node off helpId, add it to the see also folder
                    String title = doc.getTitle();

                    // URLs with an http or HTTP protocol become web nodes that keep the URL;
                    // others become ID nodes opened through the help system.
                    if (!startsWithHttp(helpUrl.getProtocol())) {
                        dnodes.add(new DynamicHelpNode(null, title, helpId, null, "help_topic", null));
                    } else {
                        if (dnodesHttp == null) {
                            dnodesHttp = new ArrayList();
                        }
                        dnodesHttp.add(new DynamicHelpNode(null, title, null, helpUrl.toString(), "help_topic", null));
                    }

                    // Each see-also URL is mapped back to an ID with findId. Placeholder results
                    // are skipped, and titles already in the see-also or web lists are not added
                    // again.
                    URL seealsos[] = doc.getSeealso();
                    String seealsoTitles[] = doc.getSeealsoTitles();  // for debugging
                    if (seealsos != null && seealsos.length > 0) {
                        for (int icnt = 0; icnt < seealsos.length; icnt++) {
                            URL cur = seealsos[icnt];
                            String seealsoHelpId = findId(cur);

                            // Ignore these
                            if (seealsoHelpId.equals("projrave_no_topic")) {
                                continue;
                            }

                            // doc is reused here for the see-also document; the outer topic
                            // document is no longer needed.
                            doc = DynamicHelpDoc.findDynamicHelpDoc(cur);
                            if (doc != null && seealsoHelpId != null) {
                                String alsotitle = doc.getTitle();
                                if (!alreadyAdded(alsotitle, dalso, dnodesHttp)) {
                                    if (!startsWithHttp(cur.getProtocol())) {
                                        dalso.add(new DynamicHelpNode(null, alsotitle, seealsoHelpId, null, "help_topic", null));
                                    } else {
                                        if (dnodesHttp == null) {
                                            dnodesHttp = new ArrayList();
                                        }
                                        dnodesHttp.add(new DynamicHelpNode(null, alsotitle, null, cur.toString(), "help_topic", null));
                                    }
                                }
                            } else {
                                LOGGER.log(" couldn't add see also children for url " + cur.toString());
                            }
                        }
                    }
                }
            }
        } // for (actHelps - looping thru activated guys to get see also's)


        //  populate See Also folder --
        // now tack on saved see also links.
        if (dalso != null && dalso.size() > 0) {
            // See-also entries follow the topic nodes.
            dnodes.addAll(dalso);
        }

        // now tack the standard intro topic and the web links on see also
        dnodes.add(new DynamicHelpNode(null, standardHelpDoc.getTitle(), "projrave_intro_creator", null, "help_topic", null));

        // Web links from topics and see-also go after the standard intro topic.
        if (dnodesHttp != null && dnodesHttp.size() > 0) {
            dnodes.addAll(dnodesHttp);
        }



        /**
         * populate the Java Reference Info --
         */
        Children.Array chRefInfo = new Children.Array();
        // One node for each javadoc action that is enabled now; the set is worked out again on
        // every rebuild.
        chRefInfo.add(getJavadocNodes());

        // A null icon base gives a folder with no actions; the icon name selects its open and
        // closed images.
        DynamicHelpNode refInfo = new DynamicHelpNode(chRefInfo, NbBundle.getMessage(DynamicHelpTopComponent.class, "Menu/Help/JavaReference"), null, null, null, "general_help_folder");



        /**
         *  populate the More Info
         */
        Children.Array chMoreInfo = new Children.Array();
        // One slot per More Info link. A slot stays null when an nb link's document can't be
        // found, and null slots are left out of the folder.
        Node[] moreInfoNodes = new DynamicHelpNode[standardMoreInfo.getSeealso().length];
        URL[] seealso = standardMoreInfo.getSeealso();
        String[] seealsoTitles = standardMoreInfo.getSeealsoTitles();
        // nb-protocol links are resolved to their document and ID and left null when the document
        // is missing. Other links become web nodes titled from the See Also titles. For [nb link,
        // http link] the result is [topic node or null, web node].
        for (int loop = 0; loop < seealso.length; loop++) {
            moreInfoNodes[loop] = null;
            if (seealso[loop].getProtocol().startsWith("nb")) {
                DynamicHelpDoc curDoc = DynamicHelpDoc.findDynamicHelpDoc(seealso[loop]);
                if (curDoc != null) {
                    if (seealso[loop].getProtocol().startsWith("nb")) {
                        moreInfoNodes[loop] = new DynamicHelpNode(null, curDoc.getTitle(), findId(seealso[loop]), null, "help_topic", null);
                    } else {
                        moreInfoNodes[loop] = new DynamicHelpNode(null, curDoc.getTitle(), null, seealso[loop].toString(), "help_topic", null);
                    }
                }
            } else {
                moreInfoNodes[loop] = new DynamicHelpNode(null, seealsoTitles[loop], null, seealso[loop].toString(), "help_topic", null);
            }
        }

        // Drops the null slots so the folder lists only resolved links.
        ArrayList found = new ArrayList(Arrays.asList(moreInfoNodes));
        found.removeAll(Collections.singleton(null));
        chMoreInfo.add((Node[])found.toArray(new Node[found.size()]));

        // The folder is titled by the More Info document itself.
        DynamicHelpNode moreInfo = new DynamicHelpNode(chMoreInfo, standardMoreInfo.getTitle(), null, null, null, "general_help_folder");

        // Always open first time
        boolean isOpen = true;
        // Start out opened, then, if the last node was not open, put it away
        // again
        if (curRootNode != null) {
            if (firstTime) {
                firstTime = false;
            } else {
                // The More Info folder is always the last root child, so its expansion state
                // carries over to the new tree.
                Node[] rootChildren = curRootNode.getChildren().getNodes();
                if (rootChildren.length > 0) {
                    isOpen = view.isExpanded(rootChildren[rootChildren.length - 1]);
                }
            }
        }

        // Root children in order: the collected dnodes, then the Java reference folder, then the
        // More Info folder.
        Children.Array chRoot = new Children.Array();
        chRoot.add((DynamicHelpNode[])dnodes.toArray(new DynamicHelpNode[dnodes.size()]));
        chRoot.add(new Node[]{refInfo, moreInfo});

        // Name of root doesn't matter since we're hiding root
        curRootNode = new DynamicHelpNode(chRoot, "dynamicHelp", null, null, null, null);

        // Setting the root context replaces the tree shown in the view.
        defaultInstance.getExplorerManager().setRootContext(curRootNode);

        // keep the Java reference and More Info folders expanded if they were open before
        if (isOpen) {
            if (refInfo != null) {
                view.expandNode(refInfo);
                // dnodes always holds at least the standard intro node, so index 0 exists.
                view.scrollToVisible((DynamicHelpNode)dnodes.get(0));  // assuming not null
            }
            if (moreInfo != null) {
                view.expandNode(moreInfo);
            }
        }

        LOGGER.log(ErrorManager.INFORMATIONAL, "-- finished setDynamicHelp().\n");
    }

    /**
     * Matches the title against node names; DynamicHelpNode uses its title as its name. A null
     * list counts as empty.
     */
    private static boolean alreadyAdded(String alsotitle, Collection nodeList) {
        if (nodeList != null) {
            Iterator ii = nodeList.iterator();
            while (ii.hasNext()) {
                if (alsotitle.equals(((Node)ii.next()).getName())) {
                    return true;
                }
            }
        }


        return false;
    }

    /**
     * True if the title occurs in either list; either list may be null.
     */
    private static boolean alreadyAdded(String alsotitle, Collection nodeList, Collection nodeList2) {
        if (alreadyAdded(alsotitle, nodeList)) {
            return true;
        } else {
            return alreadyAdded(alsotitle, nodeList2);
        }
    }

    /**
     * Matches "http", "https" and the upper-case forms; a mixed-case protocol such as "Http" does
     * not match.
     */
    private static boolean startsWithHttp(String link) {
        return ((link.startsWith("http") || (link.startsWith("HTTP"))));
    }
    /**
     * Master help obtained once from Installer and cast to JavaHelp; every ID and URL lookup goes
     * through it.
     */
    private static JavaHelp motherHelp = null;

    private static JavaHelp getMotherHelp() {
        if (motherHelp == null) {
            motherHelp = (JavaHelp)Installer.getDefaultHelp();
        }
        return motherHelp;
    }

    /**
     * Finds the help set that contains the ID and maps the ID through its combined map. Any
     * failure, including a missing help set, is logged and gives null.
     */
    private static URL findUrl(String helpId) {
        URL helpUrl;
        try {
            HelpSet curHS = getMotherHelp().findHelpSetForID(helpId);
            helpUrl = curHS.getCombinedMap().getURLFromID(Map.ID.create(helpId, curHS));
        } catch (java.net.MalformedURLException ee) {
            LOGGER.log(ErrorManager.INFORMATIONAL, "bad URL for helpID " + helpId);
            helpUrl = null;
        } catch (Exception ee) {
            LOGGER.log(ErrorManager.INFORMATIONAL, "ERROR getting URL (helpID " + helpId + ") Exception= " + ee.getMessage());
            helpUrl = null;
        }
        return helpUrl;
    }

    /**
     * Reverse lookup from URL to ID in the master combined map. On a miss it retries once with the
     * anchor removed; if there is still no match it returns the placeholder, never null.
     */
    private static String findId(URL url) {
        String id = null;
        LOGGER.log("Searching Map for " + url.toString());
        Map.ID mapId = getMotherHelp().getMaster().getCombinedMap().getIDFromURL(url);
        if (mapId == null) {
            // now try to get it by removing the anchor
            String anchor = url.getRef();
            // A blank or missing anchor gives nothing to strip, so no retry is made.
            if (anchor != null && !"".equals(anchor.trim())) {
                LOGGER.log(ErrorManager.INFORMATIONAL, "  WARNING:  not in map, stripping anchor off " + url);

                // The new URL is built from protocol and file only, so it has no anchor and the
                // recursive call cannot strip again.
                String newPlace = url.getProtocol() + ":" + url.getFile();
                try {
                    return findId(new URL(newPlace));
                } catch (java.net.MalformedURLException be) {
                    LOGGER.log(ErrorManager.INFORMATIONAL, "    ERROR:  couldn't make anchorless url " + newPlace);
                }
            }
            //  if still don't have found one
            LOGGER.log(ErrorManager.INFORMATIONAL, "  ERROR:  no id found for " + url);
            id = "projrave_no_topic";
        } else {
            id = mapId.id;
            if (logAll()) {
                LOGGER.log("  OK.  found id in map : " + id);
            }
        }


        return id;
    }

    /**
     * Called when a help set is added; currently does nothing.
     */
    public static void addHelpSets(org.openide.loaders.XMLDataObject helpSet, java.lang.String helpID, java.lang.String helpURL) {
        if (helpID != null && helpID.equals("projrave_intro_creator")) {
            return;
        }
    }

    /**
     * The window system always saves this component with the window layout.
     */
    public int getPersistenceType() {
        return TopComponent.PERSISTENCE_ALWAYS;
    }

    /* AD-HOC Node representing javadoc for reference information
     */
    public static class JavadocNode extends AbstractNode implements Node.Cookie {

        /**
         * Backs the node's name, help context and preferred action, so the node shows and opens
         * whatever the action provides.
         */
        SystemAction act;

        public JavadocNode(SystemAction act) {
            super(Children.LEAF);
            this.act = act;
            setIconBase("org/netbeans/core/resources/javadoc");
        }

        /**
         * The context menu offers JavadocOpenAction, while a double click runs the wrapped action.
         */
        protected SystemAction[] createActions() {
            return new SystemAction[]{org.openide.util.actions.SystemAction.get(JavadocOpenAction.class)};
        }

        public javax.swing.Action getPreferredAction() {
            return act;
        }

        public String getName() {
            return act.getName();
        }

        public HelpCtx getHelpCtx() {
            return act.getHelpCtx();
        }
    }
    /**
     * The four javadoc actions are fetched once and then reused; refCount is recomputed on every
     * call.
     */
    static SystemAction refActions[] = null;
    static int refCount = 0;

    /**
     * refCount is the number of actions enabled at this call; the array holds those actions.
     */
    public static JavadocNode[] getJavadocNodes() {

        if (refActions == null) {

            // only enabled actions are used
            refActions = new SystemAction[]{
                        org.openide.util.actions.SystemAction.get(JDKJavadocAction.class),
                        org.openide.util.actions.SystemAction.get(JSFJavadocAction.class),
                        org.openide.util.actions.SystemAction.get(JSFCLJavadocAction.class),
                        org.openide.util.actions.SystemAction.get(RowsetJavadocAction.class)
                    };
        }

        // count enabled nodes;
        refCount = 0;
        // Two passes, first count and then fill, so the array has no null slots; with two of four
        // actions enabled the result has length 2.
        for (int i = 0; i < refActions.length; i++) {
            if (refActions[i].isEnabled()) {
                refCount++;
            }
        }

        JavadocNode[] javadoc_nodes = new JavadocNode[refCount];


        int j = 0;
        for (int i = 0; i < refActions.length; i++) {
            if (refActions[i].isEnabled()) {
                javadoc_nodes[j++] = new JavadocNode(refActions[i]);
            }
        }

        return javadoc_nodes;
    }

    /**
     * Leaf topic or folder in the help tree. Topics have an icon base and open their help by ID or
     * by web URL; folders have children, open and closed images and no actions.
     */
    public static class DynamicHelpNode extends AbstractNode implements Node.Cookie {

        private HelpCtx helpCtx;
        private String helpID;
        private String helpURL;
        private String iconBase;
        private Image iconClosed;
        private Image iconOpen;

        public DynamicHelpNode(Children ch, String name, String helpID, String helpURL, String iconBase, String iconName) {
            super(ch == null ? Children.LEAF : ch);

            setName(name);

            // A null ID is replaced by the placeholder before the help context is built, so
            // getHelpCtx never returns a context without an ID.
            helpID = (helpID == null ? "projrave_no_topic" : helpID);
            this.helpURL = helpURL;
            this.iconBase = iconBase;

            this.helpCtx = new HelpCtx(helpID);

            // if it's a help topic, give it a default action.
            if (iconBase != null) {
                setDefaultAction(SystemAction.get(HelpOpenAction.class));

                if (helpURL == null) {
                    setIconBase("org/netbeans/modules/javahelp/resources/" + iconBase);
                } else {
                    setIconBase("org/netbeans/modules/javahelp/resources/webLink");
                }
            }

            // Folder images come in pairs, name_closed.png and name_open.png.
            if (iconName != null) {
                iconClosed = Utilities.loadImage("org/netbeans/modules/javahelp/resources/" + iconName + "_closed.png");
                iconOpen = Utilities.loadImage("org/netbeans/modules/javahelp/resources/" + iconName + "_open.png");
            }
        }

        /**
         * Builds the same topic node as setDynamicHelp; returns null when the document for the ID
         * cannot be found.
         */
        public static DynamicHelpNode createById(String helpID) {
            URL helpUrl = findUrl(helpID);
            DynamicHelpDoc doc = DynamicHelpDoc.findDynamicHelpDoc(helpUrl);
            if (doc == null) {
                return null;
            }
            // the same topic node as setDynamicHelp builds: web topics keep their URL
            boolean web = startsWithHttp(helpUrl.getProtocol());
            return new DynamicHelpNode(null, doc.getTitle(), web ? null : helpID, web ? helpUrl.toString() : null, "help_topic", null);
        }

        /**
         * A loaded closed image takes the place of the standard icon for every icon type.
         */
        public Image getIcon(int type) {
            if (iconClosed != null) {
                return iconClosed;
            }
            return super.getIcon(type);
        }

        public Image getOpenedIcon(int type) {
            if (iconOpen != null) {
                return iconOpen;
            }
            return super.getOpenedIcon(type);
        }

        /**
         * A request for the DynamicHelpNode class returns this node; any other type goes to the
         * standard lookup.
         */
        public Cookie getCookie(Class type) {
            if (type.equals(DynamicHelpNode.class)) {
                return this;
            }
            return super.getCookie(type);
        }

        /**
         * Folders have no icon base and get an empty action list.
         */
        protected SystemAction[] createActions() {
            if (iconBase == null) {
                return new SystemAction[]{};
            }

            return new SystemAction[]{org.openide.util.actions.SystemAction.get(HelpOpenAction.class)};
        }

        public HelpCtx getHelpCtx() {
            return helpCtx;
        }

        /**
         * A topic without a URL is shown through nbHelp by its context; a web topic opens in the
         * browser, and a malformed URL shows nothing.
         */
        public void getHelp() {
            LOGGER.log("show help request for " + this);
            if (helpURL == null) {
                nbHelp.showHelp(helpCtx, false);
            } else {
                try {
                    HtmlBrowser.URLDisplayer.getDefault().showURL(new java.net.URL(helpURL));
                } catch (java.net.MalformedURLException e) {
                }
            }
        }

        /**
         * Used in getHelp's log message to identify the requested node.
         */
        public String toString() {
            return "DynamicHelpNode(name,ctx,url)=" + getName() + ", " + helpCtx + ", " + helpURL;
        }
    }
}
