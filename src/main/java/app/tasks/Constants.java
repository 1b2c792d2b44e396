/*
 * Builds every server link once, when the class loads, from the kb.server system property. SERVER
 * holds the base, LITE_API_DOMAIN holds its host-and-port part, and Links appends a fixed path to
 * the base for each endpoint. Two links are format strings for String.format, and getDefaultDomain
 * hands back the bare base. Setting the property after Constants has loaded changes nothing, since
 * every value is already built.
 */
package app.tasks;

import java.net.URI;

/**
 * Addresses of the app's server. Every link is one base URL plus its own path; the base comes from
 * the system property kb.server (default http://127.0.0.1:8080), read once when this class loads.
 */
public final class Constants {
    /**
     * Package-private, so outside code reads it through Links.getDefaultDomain. It comes from a
     * method call, so neither it nor any link built from it is a compile-time constant. Callers
     * therefore read the values made at load rather than inlined copies.
     */
    static final String SERVER = System.getProperty("kb.server", "http://127.0.0.1:8080");

    /** Host and port of the server; dictionary links naming the default API host are moved here. */
    public static final String LITE_API_DOMAIN = URI.create(SERVER).getRawAuthority();

    /**
     * A static nested class, so its links are built the first time Links is used; that use also
     * loads Constants and so reads SERVER.
     */
    public static final class Links {
        /** The privacy policy; PrivacyLinkSpan and the guide open it in-app when given this link. */
        public static final String PRIVACY_POLICY_URL = SERVER + "/privacy";
        public static final String USER_AGREEMENT_URL = SERVER + "/terms";
        /** Terms page as a format: brand, primary argument, secondary argument. */
        public static final String TERMS_URL = SERVER + "/terms/%1$s/%2$s/%3$s";

        public static final String OPERATION_URL = SERVER + "/operation";
        public static final String bannerUrl = SERVER + "/banner";
        public static final String REPORT_URL = SERVER + "/report";
        public static final String COMMENT_URL = SERVER + "/comment";
        public static final String UPLOAD_URL = SERVER + "/upload";
        public static final String RUSSIA_REPORT_URL = SERVER + "/russia_report";
        public static final String POP_SERVER_URL = SERVER + "/pop";
        public static final String POP_SERVER_URL_ENCRYPT = SERVER + "/pop/encrypt";
        public static final String stickerList = SERVER + "/sticker/list";
        public static final String supportLangUrl = SERVER + "/translate/languages";
        public static final String translateUrl = SERVER + "/translate";
        public static final String emojiDefaultUrl = SERVER + "/emoji/default";
        public static final String lorneLioUrl = SERVER + "/lornelio";
        public static final String featuredUrl = SERVER + "/gif/featured";
        public static final String keywordSearchUrl = SERVER + "/gif/search";
        /** GIF search as a format: query, result count, language. */
        public static final String searchUrlFormat = SERVER + "/gif/query?q=%s&limit=%d&lang=%s";
        public static final String searchUrlV3 = SERVER + "/gif/search/v3";
        /** Completions of a typed word for the ValmeVo row: q the word, t the request time. */
        public static final String valmeVoSugUrl = SERVER + "/valmevo/sug";
        /** The AI text assistant: GET its category list; the generator opens a WebSocket on aiTextUrl. */
        public static final String aiAssistantUrl = SERVER + "/ai/assistant", aiTextUrl = SERVER + "/ai/text";
        /** The sticker-prediction keyword config: a JSON object from keyword to its stickers. */
        public static final String stickerPredictKeywordUrl = SERVER + "/sticker/predict/keywords";
        /** The half-screen suggestion panel's data: JSON {"hotWords": [...], "items": [{name, packageName, icon, redirectUrl}]}. */
        public static final String SUG_HOT_URL = SERVER + "/sug/hot";
        /** Search suggestions of a query (q): the app's own at searchSugUrl, the search engine's at webSearchSugUrl. */
        public static final String searchSugUrl = SERVER + "/search/sug", webSearchSugUrl = SERVER + "/search/sug/web";
        /** User words added on the add-word screen: POST JSON {"guid", "tag", "words": [{"candidate", "stroke"}]}. */
        public static final String userWordUploadUrl = SERVER + "/ranking/word/add";
        /** Feedback: POST a FeedbackRequest as JSON; the answer is a FeedbackResponse. */
        public static final String feedbackUrl = SERVER + "/feedback/submit";
        /** AI sticker: POST JSON {"prompt", "category"}; the answer is {"errno", "msg", "data": {"url"}}. */
        public static final String aiStickerGenerateUrl = SERVER + "/ai/sticker/generate";
        /** App suggestions of a typed query (q): JSON {"items": [{name, packageName, icon, redirectUrl}]}. */
        public static final String APP_SUG_URL = SERVER + "/sug/apps";
        /** Statistics upload: POST JSON {"records": [{id, params, count, time}]}; errno 0 takes them. */
        public static final String statisticUploadUrl = SERVER + "/statistic/upload";
        /** The dictionary list: a DictionaryBean as JSON. */
        public static final String dictionaryListUrl = SERVER + "/dictionary/list";
        /** The one-color emoji zip: JSON {"data": {"md5", "url"}}. */
        public static final String emojiOneColorUrl = SERVER + "/emoji/one_color";
        /** Trending stickers: JSON {"data": [{"category", "title_langs", "list": [{"name", "icon", "show_icon"}]}]}. */
        public static final String trendingStickerUrl = SERVER + "/sticker/trending";

        /** The server the links point at, shown when no custom debug domain is saved. */
        public static String getDefaultDomain() {
            // Every link starts with this same value, so it shows exactly where they all point.
            return SERVER;
        }
    }
}
