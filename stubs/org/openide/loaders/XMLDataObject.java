/* Stand-in for the host IDE's XMLDataObject (not the host's code): the type only. */
package org.openide.loaders;

public class XMLDataObject {
}
