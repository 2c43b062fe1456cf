package org.netbeans.modules.javahelp;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;

import org.netbeans.api.javahelp.Help;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;

/**
 * The Help of this module: a master help set merging the module's own help set with every help
 * set in the default Lookup, shown in one JavaHelp viewer.
 */
public class JavaHelp extends Help {

    private HelpSet master;
    HelpBroker broker;

    public synchronized HelpSet getMaster() {
        if (master == null) {
            try {
                master = new HelpSet(JavaHelp.class.getClassLoader(), new URL("nbdocs:/org/netbeans/modules/javahelp/docs/help.hs"));
            } catch (MalformedURLException | HelpSetException e) {
                throw new IllegalStateException(e);
            }
            for (HelpSet hs : Lookup.getDefault().lookupAll(HelpSet.class)) {
                master.add(hs);
            }
        }
        return master;
    }

    /**
     * The help set whose own map holds the ID, or null.
     */
    public HelpSet findHelpSetForID(String helpID) {
        HelpSet master = getMaster();
        if (master.getLocalMap().isValidID(helpID, master)) {
            return master;
        }
        for (Enumeration subs = master.getHelpSets(); subs.hasMoreElements();) {
            HelpSet hs = (HelpSet)subs.nextElement();
            if (hs.getLocalMap().isValidID(helpID, hs)) {
                return hs;
            }
        }
        return null;
    }

    public void showHelp(HelpCtx ctx, boolean showmaster) {
        if (broker == null) {
            broker = getMaster().createHelpBroker();
        }
        broker.setCurrentID(ctx.getHelpID());
        broker.setDisplayed(true);
    }
}
