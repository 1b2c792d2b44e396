package com.brirevel.kb.sticker;

import static org.junit.Assert.assertEquals;

import com.brirevel.kb.ImeTestHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;
import server.StickerServer;

@RunWith(RobolectricTestRunner.class)
public class StickerListDataRequestHelperTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start().route("/sticker", new StickerServer(
                Arrays.asList("{\"pkg\":\"a\"}", "{\"pkg\":\"b\"}", "{\"pkg\":\"c\"}"), 2, new HashMap<>()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The list comes from the server once, then from its cache while fresh; a refresh asks the server again. */
    @Test
    public void listLoadedThenServedFromCache() throws Exception {
        StickerListDataRequestHelper helper = new StickerListDataRequestHelper();
        List<StickerListDataRequestHelper.Result> results = new ArrayList<>();
        helper.listener = new StickerListDataRequestHelper.Listener() {
            @Override
            public void onResult(StickerListDataRequestHelper.Result result) {
                results.add(result);
            }

            @Override
            public void onFailed() {
            }
        };

        helper.requestPageData(1);
        ImeTestHost.waitFor(() -> results.size() == 1);
        assertEquals(1, server.received().size());
        assertEquals(2, results.get(0).list.length());
        assertEquals(2, results.get(0).totalPage);

        helper.requestPageData(1);
        ImeTestHost.waitFor(() -> results.size() == 2);
        assertEquals(1, server.received().size());

        helper.requestPageData(0);
        ImeTestHost.waitFor(() -> results.size() == 3);
        assertEquals(2, server.received().size());
        assertEquals(false, helper.isLoading);
    }
}
