/*
 * Looks up the module's Help in the default Lookup on each call, without caching it.
 */
package org.netbeans.modules.javahelp;

import org.netbeans.api.javahelp.Help;
import org.openide.util.Lookup;

/**
 * Finds the module's help.
 */
public class Installer {

    public static Help getDefaultHelp() {
        return Lookup.getDefault().lookup(Help.class);
    }
}
