package org.netbeans.modules.javahelp;

import org.openide.util.HelpCtx;
import org.openide.windows.TopComponent;

/**
 * Decides whose help a top component stands for.
 */
public class HelpAction {

    /**
     * True when the component has a help ID of its own, so its activated nodes are not asked.
     */
    public static boolean ignoreTopCompNodes(TopComponent tc) {
        String helpID = tc.getHelpCtx().getHelpID();
        return helpID != null && !helpID.equals(HelpCtx.DEFAULT_HELP.getHelpID());
    }
}
