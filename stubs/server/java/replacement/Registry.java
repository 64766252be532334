package replacement;

import java.util.HashMap;
import java.util.Map;

/**
 * Commands by name. An area (a class of commands) registers its own in register(); Areas.ALL lists
 * the areas, so a new area needs one line there and nothing in the core.
 */
public final class Registry {

    public interface Command {
        Object handle(Req q) throws Exception;
    }

    public interface Area {
        void register(Registry r, Store s);
    }

    private final Map<String, Command> commands = new HashMap<>();

    /** A clientAction.do command (field "common"). */
    public void add(String common, Command c) {
        commands.put(common, c);
    }

    /** An appAction.do command (field "method"). */
    public void addApp(String method, Command c) {
        commands.put("app:" + method, c);
    }

    Command get(String key) {
        return commands.get(key);
    }

    static Registry build(Store s) {
        Registry r = new Registry();
        for (Area a : Areas.ALL) a.register(r, s);
        return r;
    }
}
