/*
 * Stand-in for the performance-log upload server (not the real service): takes each multipart POST
 * of a log file, keeps its body, and answers with the status it was given (200 takes the file).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LogUploadServer implements HttpHandler {
    private final int status;
    /** The bodies of the uploads answered with 200. */
    public final List<String> taken = new CopyOnWriteArrayList<>();

    public LogUploadServer(int status) {
        this.status = status;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (status == 200) {
            taken.add(StandInServer.body(exchange));
        }
        StandInServer.reply(exchange, status, status == 200 ? "{\"errno\":0}" : "{\"errno\":1}");
    }
}
