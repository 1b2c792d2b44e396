/*
 * Stand-in for the statistics upload server (not the real service): answers each POST of records
 * with the next status of the list it was given (the last one repeats); a 200 takes the upload.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class StatisticServer implements HttpHandler {
    private final int[] statuses;
    private final AtomicInteger calls = new AtomicInteger();
    /** The bodies of the uploads answered with 200. */
    public final List<String> taken = new CopyOnWriteArrayList<>();

    public StatisticServer(int... statuses) {
        this.statuses = statuses;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = statuses[Math.min(calls.getAndIncrement(), statuses.length - 1)];
        if (status == 200) {
            taken.add(StandInServer.body(exchange));
        }
        StandInServer.reply(exchange, status, status == 200 ? "{\"errno\":0}" : "{\"errno\":1}");
    }
}
