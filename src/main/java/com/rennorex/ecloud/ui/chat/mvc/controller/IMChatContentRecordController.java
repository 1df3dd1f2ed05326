package com.rennorex.ecloud.ui.chat.mvc.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.ui.ChatContentScreen;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Searches one chat's history page by page, newest first. Each load reports the number of pages
 * and the page just loaded (counted from 1) to the screen, on the main thread; a load of a search
 * that a newer one has replaced reports nothing.
 */
public class IMChatContentRecordController {

    private static final int PAGE_SIZE = 20;

    private final ChatContentScreen screen;
    private final String chatid;
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int searches;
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
        final int search = type != 2 ? ++searches : searches;
        loader.execute(() -> {
            if (type != 2) {
                resetCurrentPage();
            }
            ChatDAO chatDAO = ChatDAO.getInstance();
            int total = chatDAO.getChatContentTotalCount(chatid, userid, key);
            int amount = Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE);
            ArrayList<ChatContentModel> list = new ArrayList<>();
            if (currentPage < amount) {
                chatDAO.loadHistoryChatContent(chatid, PAGE_SIZE, currentPage, key, list, userid, 0);
                currentPage++;
            }
            final int page = currentPage;
            main.post(() -> {
                if (search == searches) {
                    screen.loadComplete(amount, page, list);
                }
            });
        });
    }

    public void resetCurrentPage() {
        currentPage = 0;
    }

    public void destroy() {
        loader.shutdownNow();
    }
}
