/*
 * Javadoc action for the help ID projrave_javadoc_rowset, named by CTL_RowsetJavadocAction.
 */
package org.netbeans.modules.javahelp;

public class RowsetJavadocAction extends JavadocAction {

    public RowsetJavadocAction() {
        super("projrave_javadoc_rowset");
    }
}
