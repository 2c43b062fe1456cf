/*
 * Javadoc action for the help ID projrave_javadoc_jsfcl, named by CTL_JSFCLJavadocAction.
 */
package org.netbeans.modules.javahelp;

public class JSFCLJavadocAction extends JavadocAction {

    public JSFCLJavadocAction() {
        super("projrave_javadoc_jsfcl");
    }
}
