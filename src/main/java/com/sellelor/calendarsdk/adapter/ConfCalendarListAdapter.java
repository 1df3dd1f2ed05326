/*
 * Builds a date-sectioned schedule list. Conferences live in confList, kept sorted by their
 * natural order, and every notifyDataSetChanged rebuilds confwraperList, which puts a Long
 * millisecond timestamp before the first conference of each calendar day. getItemViewType tells
 * those header rows from conference rows, and the pinned-section list view keeps headers pinned.
 * The add, set and remove methods change confList, keep latestNextConf on the conference that gets
 * the next-conference marker, and then call notifyDataSetChanged. Changes made through
 * getConfList's returned list stay off screen until the next notify.
 */
package com.sellelor.calendarsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.util.DateUtil;
import com.sellelor.calendarsdk.util.VerifyUtil;
import com.sellelor.calendarsdk.view.swipelistview.PinnedSectionSwipListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 日程列表适配器
 */
public class ConfCalendarListAdapter extends ArrayAdapter<Object> implements PinnedSectionSwipListView.PinnedSectionListAdapter{
    public static final int TYPE_ITEM = 1; // 列表项
    /**
     * Both view type values must stay between 0 and getViewTypeCount() - 1, because the list view
     * uses them to pick which recycled rows can be reused.
     */
    public static final int TYPE_SECTION = 0; // 日期分割线

    /** 日程的集合 **/
    private List<Conference> confList = new ArrayList<>();
    /**
     * Rows actually displayed, rebuilt by wraperConfList: Long header timestamps in milliseconds
     * mixed with Conference entries. getCount, getItem and getView read only this list, never
     * confList.
     */
    private List<Object> confwraperList = new ArrayList<>();

    /**
     * Indexed with DAY_OF_WEEK - 1, so indices 0 to 6 are read, and index 0 is Sunday because
     * Calendar.SUNDAY is 1.
     */
    private String[] week;

    private Context context;
    private LayoutInflater inflater;

    boolean todayHasConf;
    /**
     * Scratch calendar shared by getView and wraperConfList; each use sets its time first, so no
     * earlier value carries over.
     */
    private Calendar calendar = Calendar.getInstance();
    private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Headers for the current year use format1 (month/day); other years use format, which adds the
     * year.
     */
    private SimpleDateFormat format1 = new SimpleDateFormat("MM/dd");

    private int grayColor;
    private int yellowColor;
    /**
     * Year taken once at construction; headers compare their own year against it to choose the
     * date format.
     */
    private int nowYear;
    public int curYear, curMonth;
    /**
     * Matched with equals in getView, so at most the rows equal to this conference show the next
     * marker.
     */
    public Conference latestNextConf = null;
    /**
     * Set from the caller's time by setConfList or addConfList, then lowered to the first
     * conference's startTime when rows are rebuilt.
     */
    private long startQueryTime;

    /**
     * Week names, highlight colors and the current year load once here; getView inflates its own
     * layouts for every row.
     */
    public ConfCalendarListAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;
        inflater = LayoutInflater.from(context);
        week = context.getResources().getStringArray(R.array.week_arrs);

        grayColor = context.getResources().getColor(R.color.base_bg_grey);
        yellowColor = context.getResources().getColor(R.color.main_tab_text_pressed);
        nowYear = Calendar.getInstance().get(Calendar.YEAR);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are stored as Long and conferences as Conference, so the row object's runtime
        // type alone decides the view type.
        if (getItem(position) instanceof Long){
            return TYPE_SECTION;
        }else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getCount() {
        // Counts the wrapped rows, so headers are included; three conferences on two days give
        // five rows.
        return VerifyUtil.isNullOrEmpty(confwraperList) ? 0 : confwraperList.size();
    }

    @Override
    public Object getItem(int position) {
        return confwraperList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Scans forward from position and skips headers; with rows [Long, a, Long, b], position 2
     * returns b, and null comes back when no conference follows.
     */
    public Conference getFirstConfItem(int position){
        if (VerifyUtil.isNullOrEmpty(confwraperList)){
            return null;
        }
        if (position > confwraperList.size()){
            return null;
        }

        for ( int i = position; i < confwraperList.size(); i++){
            Object o = getItem(i);
            if (o instanceof Conference){
                return (Conference)o;
            }
        }

        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        int type = getItemViewType(position);
        Object object = getItem(position);

        switch (type){
            case TYPE_SECTION: {
                if(convertView == null){
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.conf_calendar_listview_date_item, parent, false);
                    holder.title = (TextView)convertView.findViewById(R.id.conf_calendar_listview_date_item_title);
                    holder.time = (TextView)convertView.findViewById(R.id.conf_calendar_listview_date_item_date);
                    convertView.setTag(holder);
                }else {
                    holder = (ViewHolder)convertView.getTag();
                }
                // The header's Long is milliseconds; the calendar is set from it to read the year
                // and weekday.
                calendar.setTimeInMillis(((Long)object));
                long timeStamp = (Long)object;
                // Today gets the yellow strip on the header's first child and the "today" title;
                // tomorrow gets the "tomorrow" title; other days get gray.
                if(DateUtil.isToday(timeStamp / 1000)) {
                    holder.title.setText(R.string.today);
                    holder.time.setTextColor(context.getResources().getColor(R.color.base_comments_text_color));
                    ((ViewGroup)convertView).getChildAt(0).setBackgroundColor(yellowColor);
                }else if(DateUtil.isTomorrow(timeStamp)){
                    holder.title.setText(R.string.tomorrow);
                    ((ViewGroup)convertView).getChildAt(0).setBackgroundColor(grayColor);
                }else{
                    // The empty title clears text a recycled header may still hold.
                    holder.title.setText("");
                    ((ViewGroup)convertView).getChildAt(0).setBackgroundColor(grayColor);
                }
                // Prints month/day in the current year and year/month/day otherwise, followed by
                // two spaces and the weekday name.
                if(nowYear == calendar.get(Calendar.YEAR)){
                    holder.time.setText(format1.format(calendar.getTime())+"  "+week[calendar.get(Calendar.DAY_OF_WEEK)-1]);
                }else{
                    holder.time.setText(format.format(calendar.getTime())+"  "+week[calendar.get(Calendar.DAY_OF_WEEK)-1]);
                }
                convertView.setEnabled(false);
                break;
            }
            case TYPE_ITEM: {
                if(convertView == null) {
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.conf_calendar_listview_content_item, parent, false);
                    holder.title = (TextView)convertView.findViewById(R.id.conf_calendar_listview_content_item_title);
                    holder.time = (TextView)convertView.findViewById(R.id.conf_calendar_listview_content_item_time);
                    holder.nextConfIV = (ImageView) convertView.findViewById(R.id.conf_calendar_listview_next_conf_iv);
                    holder.icon = (ImageView)convertView.findViewById(R.id.conf_calendar_listview_content_item_icon);
                    holder.line = convertView.findViewById(R.id.conf_calendar_listview_content_item_line);
                    holder.importanceIV = (ImageView) convertView.findViewById(R.id.conf_calendar_listview_content_item_importance_iv);
                    ((ViewGroup)convertView).getChildAt(0).setBackgroundColor(context.getResources().getColor(R.color.white));
                    convertView.setTag(holder);
                }else {
                    holder = (ViewHolder)convertView.getTag();
                }
                if (object instanceof Conference) {
                    Conference eventInfo;
                    eventInfo = (Conference)object;
                    String title = eventInfo.confName;
                    holder.title.setText(title);
                    // startTime is in seconds; multiplying by 1000L does the product in long
                    // arithmetic and gives milliseconds for the date helpers.
                    holder.time.setText(DateUtil.formatDate(DateUtil.convertTimestampToDate(eventInfo.startTime * 1000L), DateUtil.HOUR_MINUTE_TIME_PATTERN_FLAG));

                    // 显示分割线
                    int preType = position - 1;
                    // The divider is hidden directly under a header and shown between two
                    // conferences of the same day.
                    if(preType >= 0) {
                        preType = getItemViewType(preType);
                        holder.line.setVisibility(preType == TYPE_SECTION ? View.GONE : View.VISIBLE);
                    }

                    //显示下一场标志
                    if(latestNextConf == null){//latestNextConf为null时直接隐藏
                        holder.nextConfIV.setVisibility(View.INVISIBLE);
                    }else if(latestNextConf.equals(eventInfo)){
                        holder.nextConfIV.setVisibility(View.VISIBLE);
                    }else{
                        holder.nextConfIV.setVisibility(View.INVISIBLE);
                    }

                    // 显示是否是云会议室图标
                    if(eventInfo.isGnetConf){
                        holder.icon.setVisibility(View.VISIBLE);
                        holder.icon.setImageResource(R.mipmap.is_gnet_icon);
                    }else{
                        holder.icon.setVisibility(View.INVISIBLE);
                    }
                    //显示重要标志
                    if(eventInfo.importance){
                        holder.importanceIV.setVisibility(View.VISIBLE);
                    }else {
                        holder.importanceIV.setVisibility(View.GONE);
                    }
                }
                break;
            }
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilding before the super call lets the list view read the new rows; every mutator in
        // this adapter relies on this order.
        wraperConfList();
        super.notifyDataSetChanged();
    }

    /**
     * Walks the sorted confList and adds a header whenever a conference's formatted date differs
     * from the previous one; conferences at 9:00 and 14:00 on one day and one the next day give
     * [Long, c1, c2, Long, c3]. Each header holds the first conference's start time, not midnight.
     */
    public void wraperConfList(){
        confwraperList.clear();
        todayHasConf = false;

        if (VerifyUtil.isNullOrEmpty(this.confList)){
            return;
        }
        // getFirstConf is non-null here because the empty case has already returned.
        startQueryTime = Math.min(startQueryTime, getFirstConf().startTime);
        String lastDateStr = null;
        for (Conference conference : confList){
            // A conference with no positive start time stays in confList but gets no row.
            if (conference.startTime <= 0){
                continue;
            }
            calendar.setTimeInMillis(conference.startTime * 1000L);
            String dateStr = DateUtil.formatDate(conference.startTime * 1000L, DateUtil.DATE_PATTERN_FLAG);
            if (dateStr != null && !dateStr.equals(lastDateStr)){
                confwraperList.add(Long.valueOf(conference.startTime * 1000L));
                lastDateStr = dateStr;
            }
            confwraperList.add(conference);
        }
    }
    /**
     * 获取列表中顺序最后一个会议
     */
    public Conference getLastConf(){
        // confList is sorted by every method that adds to it, so this is the end of the sort
        // order.
        return VerifyUtil.isNullOrEmpty(confList) ? null : confList.get(confList.size() - 1);
    }

    /**
     * 获取列表中顺序第一个会议
     */
    public Conference getFirstConf(){

        return VerifyUtil.isNullOrEmpty(confList) ? null : confList.get(0);
    }

    /**
     * Merges a loaded page: entries equal to existing ones replace them in place through indexOf
     * and equals, new ones are appended, then the whole list is sorted. Empty input still updates
     * startQueryTime but triggers no refresh.
     */
    public void addConfList(List<Conference> confList,long time){
        startQueryTime = time;
        //  加载更多不能为空
        if (VerifyUtil.isNullOrEmpty(confList)){
            return;
        }
        Iterator iterator = confList.iterator();
        while (iterator.hasNext()){
            Conference item = (Conference) iterator.next();
            int index = this.confList.indexOf(item);
            if (index >= 0){
                this.confList.set(index, item);
            }else {
                this.confList.add(item);
            }
        }
        // Sorting must come before the notify, because wraperConfList only groups same-day
        // conferences that sit next to each other.
        Collections.sort(this.confList);
        notifyDataSetChanged();
    }

    /**
     * Replaces all conferences; null or empty input still notifies, so the list shows empty.
     */
    public void setConfList(List<Conference> ConfList,long time){
        this.confList.clear();
        startQueryTime = time;
        if (!VerifyUtil.isNullOrEmpty(ConfList)){
            this.confList.addAll(ConfList);
            Collections.sort(this.confList);
        }
        notifyDataSetChanged();
    }

    public List<Conference> getConfList() {
        return confList;
    }

    /**
     * Inserts or replaces conf, then makes it latestNextConf when it starts now or later and
     * either nothing is marked yet or it sorts before the current mark (compareTo below 0).
     */
    public void addConf(Conference conf){
        if (conf == null){
            return;
        }
        int index = confList.indexOf(conf);
        if (index >= 0){
            confList.set(index, conf);
        }else {
            confList.add(conf);
        }
        // Both sides are in seconds: startTime as stored and the helper's current time.
        if (conf.startTime >= DateUtil.getCurrentTimeSeconds()) {
            if (latestNextConf == null){
                latestNextConf = conf;
            }else {
                if (conf.compareTo(latestNextConf) < 0){
                    latestNextConf = conf;
                }
            }
        }
        Collections.sort(this.confList);
        notifyDataSetChanged();
    }

    /**
     * Mode 1 delegates to the equals-based removal below. Other modes remove every entry with
     * conf's eventID, and when conf equals latestNextConf, the item that follows the removed one
     * becomes the mark; for [a, b, c] with b marked, removing b marks c.
     */
    public void removeConf(Conference conf, int Mode){
        if (VerifyUtil.isNullOrEmpty(confList)){
            return;
        }

        if(Mode == 1){
                removeConf(conf);
        }else{
            Iterator<Conference> iterator = confList.iterator();
            boolean bSetnext = false;
            while (iterator.hasNext()){
                Conference item = iterator.next();
                if (bSetnext)
                {
                        latestNextConf = item;
                        bSetnext = false;
                }
                if (item.eventID == conf.eventID)
                {

                    iterator.remove();
                    if (VerifyUtil.isNullOrEmpty(confList)){
                        latestNextConf = null;
                    }else{
                        if(conf.equals(latestNextConf)){
                            bSetnext = true;
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first entry equal to conf; if it was marked as next, the entry that slides into
     * its index takes the mark, and an empty list clears the mark.
     */
    public void removeConf(Conference conf){
        if (VerifyUtil.isNullOrEmpty(confList)){
            return;
        }
        int index = confList.indexOf(conf);
        if (index >= 0){
            confList.remove(index);
            if (VerifyUtil.isNullOrEmpty(confList)){
                latestNextConf = null;
            }else{
                if(conf.equals(latestNextConf) && confList.size() > index){
                    latestNextConf = confList.get(index);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        confList.clear();
        confwraperList.clear();
        notifyDataSetChanged();
    }

    /**
     * Notifies only when the mark changes or either side is null, which avoids redrawing for an
     * equal conference.
     */
    public void setLatestNextConf(Conference conf){
        if (latestNextConf == null || conf == null || !latestNextConf.equals(conf)){
            latestNextConf = conf;
            notifyDataSetChanged();
        }
    }

    public Conference getLatestNextConf(){return latestNextConf;}

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == TYPE_SECTION;
    }

    /**
     * title and time are filled for both row types; the image and line fields are used only by
     * conference rows.
     */
    class ViewHolder {
        TextView title;
        TextView content;
        TextView time;
        ImageView nextConfIV;
        ImageView icon;
        View line;
        ImageView importanceIV;
    }
}
