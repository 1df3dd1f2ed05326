/*
 * Pages through one chat's history for a search key on a single background thread. The type
 * decides whether the page counter restarts. Each task counts the matches, loads the page at the
 * counter if one remains, advances the counter and reports to the screen from that worker thread.
 */
package com.rennorex.ecloud.ui.chat.mvc.controller;

import android.app.Activity;

import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.ui.ChatContentScreen;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Searches one chat's history page by page, newest first. Each load reports the number of pages
 * and the page just loaded (counted from 1) to the screen, off the main thread.
 */
public class IMChatContentRecordController {

    private static final int PAGE_SIZE = 20;

    private final ChatContentScreen screen;
    private final String chatid;
    /**
     * One thread, so queued loads run one after another and pages arrive in order.
     */
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private int userid;
    private int currentPage;

    public IMChatContentRecordController(Activity context, ChatContentScreen screen, String chatid) {
        this.screen = screen;
        this.chatid = chatid;
    }

    public void initialize(int userid, String usercode) {
        this.userid = userid;
    }

    /**
     * @param key  the text to search for, "" for all
     * @param type 0 first load, 1 a new search, 2 the next page
     */
    public void loadChatContent(String key, int type) {
        if (type != 2) {
            resetCurrentPage();
        }
        loader.execute(() -> {
            ChatDAO chatDAO = ChatDAO.getInstance();
            int total = chatDAO.getChatContentTotalCount(chatid, userid, key);
            // Pages are rounded up, with at least one: 45 matches give 3 pages, 0 matches give 1
            // empty page.
            int amount = Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE);
            ArrayList<ChatContentModel> list = new ArrayList<>();
            // Past the last page nothing loads: the screen gets an empty list and the same page
            // number, for example 3 of 3.
            if (currentPage < amount) {
                chatDAO.loadHistoryChatContent(chatid, PAGE_SIZE, currentPage, key, list, userid, 0);
                currentPage++;
            }
            screen.loadComplete(amount, currentPage, list);
        });
    }

    public void resetCurrentPage() {
        currentPage = 0;
    }

    public void destroy() {
        // Drops queued loads and interrupts the running one. Any later execute call on the pool is
        // rejected.
        loader.shutdownNow();
    }
}
