package org.netbeans.api.javahelp;

import org.openide.util.HelpCtx;

/**
 * The help system, found in the default Lookup.
 */
public abstract class Help {

    /**
     * Shows the topic of the help context.
     */
    public abstract void showHelp(HelpCtx ctx, boolean showmaster);
}
