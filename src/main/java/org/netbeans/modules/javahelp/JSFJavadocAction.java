/*
 * Javadoc action for the help ID projrave_javadoc_jsf, named by CTL_JSFJavadocAction.
 */
package org.netbeans.modules.javahelp;

public class JSFJavadocAction extends JavadocAction {

    public JSFJavadocAction() {
        super("projrave_javadoc_jsf");
    }
}
