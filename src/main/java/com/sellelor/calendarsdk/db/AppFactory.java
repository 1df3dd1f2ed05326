/*
 * Each getter builds its DAO from the application context on the first call and returns that same
 * object until release. All getters and release share the class lock, so creating a DAO and
 * clearing the fields never interleave.
 */
package com.sellelor.calendarsdk.db;

import android.content.Context;

import com.sellelor.calendarsdk.common.MyApplication;

/**
 * Hands out one instance of each DAO of the logged-in user's database. release() drops them and
 * the database helper, so the next user gets DAOs on its own database.
 */
public class AppFactory {
    private static ConferenceDAO conferenceDAO;
    private static ContacterDAO contacterDAO;
    private static TimestampDAO timestampDAO;
    private static ConfUpdateTimeDao confUpdateTimeDao;

    private static Context getContext() {
        return MyApplication.getInstance().getContext();
    }

    public static synchronized ConferenceDAO getConferenceDAO() {
        if (conferenceDAO == null) {
            conferenceDAO = new ConferenceDAO(getContext());
        }
        return conferenceDAO;
    }

    public static synchronized ContacterDAO getContacterDAO() {
        if (contacterDAO == null) {
            contacterDAO = new ContacterDAO(getContext());
        }
        return contacterDAO;
    }

    public static synchronized TimestampDAO getTimestampDAO() {
        if (timestampDAO == null) {
            timestampDAO = new TimestampDAO(getContext());
        }
        return timestampDAO;
    }

    public static synchronized ConfUpdateTimeDao getConfUpdateTimeDao() {
        if (confUpdateTimeDao == null) {
            confUpdateTimeDao = new ConfUpdateTimeDao(getContext());
        }
        return confUpdateTimeDao;
    }

    public static synchronized void release() {
        conferenceDAO = null;
        contacterDAO = null;
        timestampDAO = null;
        confUpdateTimeDao = null;
        // Runs after the fields are cleared and inside the same lock, so no getter can hand out a
        // DAO between the reset and DBHelper.recycle.
        DBHelper.recycle();
    }
}
