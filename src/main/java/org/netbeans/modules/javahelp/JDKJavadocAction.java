/*
 * Javadoc action for the help ID projrave_javadoc_jdk, named by CTL_JDKJavadocAction.
 */
package org.netbeans.modules.javahelp;

public class JDKJavadocAction extends JavadocAction {

    public JDKJavadocAction() {
        super("projrave_javadoc_jdk");
    }
}
