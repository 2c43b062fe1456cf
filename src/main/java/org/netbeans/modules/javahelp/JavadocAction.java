package org.netbeans.modules.javahelp;

import java.awt.event.ActionEvent;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/**
 * An API reference shown by its help ID; enabled only while a help set maps that ID.
 */
abstract class JavadocAction extends SystemAction {

    private final String helpID;

    JavadocAction(String helpID) {
        this.helpID = helpID;
    }

    public String getName() {
        return NbBundle.getMessage(JavadocAction.class, "CTL_" + getClass().getSimpleName());
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(helpID);
    }

    public boolean isEnabled() {
        return ((JavaHelp)Installer.getDefaultHelp()).findHelpSetForID(helpID) != null;
    }

    public void actionPerformed(ActionEvent e) {
        Installer.getDefaultHelp().showHelp(getHelpCtx(), false);
    }
}
