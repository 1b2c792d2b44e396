package app.requestconfig;

/** The settings a request is built with. */
public class RequestConfig {
}
