package com.brirevel.kb.bean;

/** The server's settings of the ValmeVo suggestion request, kept as JSON under "key_req_gp_sug_api". */
public final class GpAdSugConfig {
}
