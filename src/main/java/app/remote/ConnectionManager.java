package app.remote;

import java.util.HashMap;
import java.util.Map;

import callback.PidCallback;

import sq.p_2;

/** Keeps track of the ad requests made per placement id (pid). */
public final class ConnectionManager {
    /** The callbacks still waiting for an answer, by pid; made on first use. */
    public static final p_2<Map<String, PidCallback>> pidMap$delegate = new p_2<>((gr.a_2<Map<String, PidCallback>>) HashMap::new);

    private ConnectionManager() {
    }
}
