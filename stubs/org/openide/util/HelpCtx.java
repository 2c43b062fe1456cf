/* Stand-in for the host IDE's HelpCtx (not the host's code): the members this module calls. */
package org.openide.util;

/** A help ID. */
public final class HelpCtx {

    public static final HelpCtx DEFAULT_HELP = new HelpCtx(HelpCtx.class.getName() + ".DEFAULT_HELP");

    private final String helpID;

    public HelpCtx(String helpID) {
        this.helpID = helpID;
    }

    public String getHelpID() {
        return helpID;
    }

    public String toString() {
        return "HelpCtx[" + helpID + "]";
    }

    /** Anything that has a help context. */
    public interface Provider {
        HelpCtx getHelpCtx();
    }
}
