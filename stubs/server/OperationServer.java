/*
 * Stand-in for the operation config server (not the real service): answers the operation fetch
 * (GET Constants.Links.OPERATION_URL?...&v=<version the client has>) with the version and the
 * operation list it was given, as {"head":{"code":200},"data":{"v":..,"operateInfo":[..]}}.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public final class OperationServer implements HttpHandler {
    private final String version;
    private final String operateInfo;

    /** @param operateInfo the operation list as a JSON array */
    public OperationServer(String version, String operateInfo) {
        this.version = version;
        this.operateInfo = operateInfo;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String json = "{\"head\":{\"code\":200},\"data\":{\"v\":\"" + version + "\",\"operateInfo\":" + operateInfo + "}}";
        StandInServer.reply(exchange, 200, json);
    }
}
