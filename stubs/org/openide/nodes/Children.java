/* Stand-in for the host IDE's Children (not the host's code): the members this module calls. */
package org.openide.nodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The child nodes of a node; LEAF has none. */
public class Children {

    public static final Children LEAF = new Children();

    final List<Node> nodes = new ArrayList<>();

    public Node[] getNodes() {
        return nodes.toArray(new Node[0]);
    }

    /** Children given as arrays. */
    public static class Array extends Children {

        public boolean add(Node[] added) {
            return nodes.addAll(Arrays.asList(added));
        }
    }
}
