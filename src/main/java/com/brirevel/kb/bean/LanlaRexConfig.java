/*
 * Holds the scenes the writing bar may show in; getSceneDisplay returns null when the config omits
 * the list.
 */
package com.brirevel.kb.bean;

import java.util.List;

/** Remote config of the AI writing bar ("message_ai_writing_config"): the scenes it may show in. */
public final class LanlaRexConfig {
    private List<String> sceneDisplay;

    public List<String> getSceneDisplay() {
        return sceneDisplay;
    }
}
