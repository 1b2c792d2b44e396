/*
 * Installs a HostMessenger that records every send and a ViewHierarchyRegistry with two entries.
 * It then runs JsonHierarchyTask and NativeHierarchyTask for the key set {"w"}. Passing
 * Runnable::run as the executor makes each task's background work run on the calling thread, and
 * the main looper is idled before the checks. tearDown clears both static hooks, so later tests
 * start without them.
 */
package app.nativeview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bridge.ViewHierarchyRegistry;
import app.entries.HierarchyEntry;
import app.minovik.ImeLifecycleHub;
import app.nodes.HierarchyNode;
import app.walking.HierarchyRequest;
import plugin.PluginMessenger;

@RunWith(RobolectricTestRunner.class)
public class HierarchyTaskTest {

    @After
    public void tearDown() {
        ViewHierarchyRegistry.instance = null;
        ImeLifecycleHub.getInstance().messenger = null;
    }

    /** The tasks send the walked tree as JSON to the addressed node: an unchanged tree not again. */
    @Test
    public void hierarchyIsSentAsJsonOnlyWhenChanged() throws Exception {
        List<Object[]> sent = new ArrayList<>();
        ImeLifecycleHub.HostMessenger host = new ImeLifecycleHub.HostMessenger() {
            @Override
            public String getGaid(android.content.Context context) {
                return null;
            }
        };
        // owner gets every send. The lambda keeps the function name, the first argument as a
        // string and the second argument, then returns null.
        host.owner = (function, callback, args) -> {
            sent.add(new Object[]{function, args[0].toString(), args[1]});
            return null;
        };
        ImeLifecycleHub.getInstance().messenger = host;
        ViewHierarchyRegistry registry = new ViewHierarchyRegistry();
        HierarchyNode node = new HierarchyNode("n1", 100);
        registry.entries.add(new HierarchyEntry("w", node));
        // The "other" key is not in the key set, so its node must get nothing; only n1 appears in
        // sent.
        registry.entries.add(new HierarchyEntry("other", new HierarchyNode("n2", 100)));
        ViewHierarchyRegistry.instance = registry;

        HashSet<String> keys = new HashSet<>();
        keys.add("w");
        HierarchyRequest request = new HierarchyRequest();
        JSONObject tree = new JSONObject("{\"class\":\"LinearLayout\",\"children\":[{\"class\":\"TextView\"}]}");
        new JsonHierarchyTask(request, keys, tree, 200).executeOnExecutor(Runnable::run);
        // The same tree again (a new copy): nothing is sent.
        new JsonHierarchyTask(request, keys, new JSONObject(tree.toString()), 300).executeOnExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        assertEquals("setNativeViewHierarchy", sent.get(0)[0]);
        assertEquals("{\"id\":\"n1\"}", sent.get(0)[1]);
        assertEquals(tree.toString(), sent.get(0)[2]);
        // After the two JSON tasks the node's state is 2; the two native tasks below move it only
        // to 3, one step for two runs.
        assertEquals(2, node.state);

        // The plain task sends without comparing, but serves each node once.
        new NativeHierarchyTask(request, keys, tree, 400).executeOnExecutor(Runnable::run);
        new NativeHierarchyTask(request, keys, tree, 500).executeOnExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, sent.size());
        assertEquals(3, node.state);
    }
}
