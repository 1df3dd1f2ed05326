/*
 * Helpers for the punch screen: a location-service check, a count of one day's punches and a list
 * of them. Days are matched by prefix on the time keys of both maps of a CardLogs. The date must
 * therefore be written as yyyy-MM-dd, exactly as the keys begin.
 */
package com.xc.platform.innerea.utils;

import android.content.Context;
import android.location.LocationManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xc.platform.innerea.R;
import com.xc.platform.innerea.bean.CardLogs;

import java.util.Map;
import java.util.TreeMap;

/**
 * 定位开关与打卡记录的展示。
 */
public class GPSUtils {

    private GPSUtils() {
    }

    /**
     * 定位服务（GPS 或网络定位）是否打开
     */
    public static boolean isGPSOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider being on counts as open, so network-only location passes.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 某天（yyyy-MM-dd）的打卡次数，考勤点打卡与公共打卡合计
     */
    public static int getDayLogsCount(CardLogs cardLogs, String date) {
        if (cardLogs == null) {
            return 0;
        }
        // Sums both maps; two card punches and one public punch on that day give 3.
        return countDayLogs(cardLogs.getCardLogs(), date) + countDayLogs(cardLogs.getPubLogs(), date);
    }

    /**
     * 按时间顺序列出某天的打卡记录，无记录时显示提示
     */
    public static void setLogsTextView(Context context, LinearLayout layout, CardLogs cardLogs, String date) {
        // Cleared first, so a repeated call replaces the old lines instead of adding to them.
        layout.removeAllViews();
        // A TreeMap orders the lines by their time keys, and because every key has the same fixed
        // format, string order is time order. A public punch with the same time key as a card
        // punch replaces it in this map.
        Map<String, String> lines = new TreeMap<>();
        if (cardLogs != null) {
            for (Map.Entry<String, String> log : cardLogs.getCardLogs().entrySet()) {
                if (log.getKey().startsWith(date)) {
                    lines.put(log.getKey(), log.getValue());
                }
            }
            for (Map.Entry<String, String> log : cardLogs.getPubLogs().entrySet()) {
                if (log.getKey().startsWith(date)) {
                    // Public punches have their place wrapped in the gps_public_log string, so
                    // they read apart from card punches.
                    lines.put(log.getKey(), context.getString(R.string.gps_public_log, log.getValue()));
                }
            }
        }
        if (lines.isEmpty()) {
            addLine(context, layout, context.getString(R.string.gps_no_logs));
            return;
        }
        for (Map.Entry<String, String> line : lines.entrySet()) {
            // 键为 yyyy-MM-dd HH:mm:ss，只显示时间部分
            String time = line.getKey().length() > 11 ? line.getKey().substring(11) : line.getKey();
            addLine(context, layout, time + "  " + line.getValue());
        }
    }

    private static int countDayLogs(Map<String, String> logs, String date) {
        int count = 0;
        for (String time : logs.keySet()) {
            if (time.startsWith(date)) {
                count++;
            }
        }
        return count;
    }

    private static void addLine(Context context, LinearLayout layout, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        // The padding is in raw pixels, not dip.
        textView.setPadding(0, 8, 0, 8);
        layout.addView(textView);
    }
}
