/* Stand-in for the host IDE's SystemAction (not the host's code): the members this module calls. */
package org.openide.util.actions;

import java.util.HashMap;
import java.util.Map;
import javax.swing.AbstractAction;
import org.openide.util.HelpCtx;

/** A shared Swing action, one instance per class, named by getName(). */
public abstract class SystemAction extends AbstractAction implements HelpCtx.Provider {

    private static final Map<Class<?>, SystemAction> INSTANCES = new HashMap<>();

    public static synchronized <T extends SystemAction> T get(Class<T> type) {
        SystemAction action = INSTANCES.get(type);
        if (action == null) {
            try {
                action = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            INSTANCES.put(type, action);
        }
        return type.cast(action);
    }

    public abstract String getName();

    public Object getValue(String key) {
        return NAME.equals(key) ? getName() : super.getValue(key);
    }
}
