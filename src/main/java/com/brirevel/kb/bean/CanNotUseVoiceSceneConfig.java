/*
 * Holds the parsed list of blocked scenes. getList returns the field as it is, so it is null when
 * the config had no list.
 */
package com.brirevel.kb.bean;

import java.util.List;

/** Remote config "key_can_not_use_voice_scene_config": the scenes where voice input can't be used. */
public class CanNotUseVoiceSceneConfig {
    private List<CanNotUseVoiceSceneConfigItem> list;

    public List<CanNotUseVoiceSceneConfigItem> getList() {
        return list;
    }
}
