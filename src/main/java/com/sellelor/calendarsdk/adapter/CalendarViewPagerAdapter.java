/*
 * Drives a very long vertical pager in which each page is one month, drawn as a 6×7 grid of day
 * cells, plus a separate floating two-row grid (floatView) that mirrors the rows around the
 * selected day. instantiateItem builds each page relative to a start month placed at the middle
 * position. setPrimaryItem then makes a page current by storing its root view, its cached dates
 * and its floating adapter, and onClick, the refresh methods and showNotCurMonthDate all act on
 * that page. A shared map of year-and-month keys to day numbers decides which cells show an event
 * dot. Apart from today, only dotted days get the selected highlight, and clicking a cell without
 * a dot only reports it to the listener.
 */
package com.sellelor.calendarsdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.util.DateUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.VerifyUtil;
import com.sellelor.calendarsdk.view.PagerAdapter;
import com.sellelor.calendarsdk.view.VerticalViewPager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class CalendarViewPagerAdapter extends PagerAdapter implements View.OnClickListener {

    public static final String TAG = "CalendarViewPagerAdapter";
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Defines the page at startPosition (month offset zero) and, through startYear, startMonth and
     * startDay, which day counts as today for isToday.
     */
    private Calendar startTimeCalendar = Calendar.getInstance(); //根据这个日历创建每个月视图.
    /**
     * Shared by every page; refreshUI, refreshSelectedUI and DateAdapter.getView compare each
     * cell's year, month and day against it.
     */
    private Calendar selectedDate = Calendar.getInstance();//用来记录选择的日期的对象.
    private int startDay, startMonth, startYear;
    /**
     * Root view of the page last made current by setPrimaryItem; its tag is that page's
     * MyCalendar, so while it is null the public refresh and selection methods do nothing.
     */
    private LinearLayout monthViewParent;      //月视图的父View
    /**
     * Adapter of the floating grid for the current page; it only ever holds the 14-day slice
     * chosen by getFloatingLayerDates.
     */
    private MyCalendar.CalendarAdapter curFloatAdapter; //浮动视图当前momth的Adapter.
    private AdapterView floatView;
    /**
     * The current page's cell dates, cached for getFloatingLayerDates to slice.
     */
    private long[] curMonthDate;                        //当前月视图的date缓存
    /**
     * Starts at -1 so the first setPrimaryItem call, whatever its position, always runs.
     */
    private int curPosition = -1;                       //当前pager的唯一标识,用作更新浮动视图的标识.

    /**
     * Selection to apply when the next page becomes current; setPrimaryItem consumes it and resets
     * it to 0, which setSelectedDate treats as no selection.
     */
    private long tempSelectedDate;

    /**
     * 选择项记录
     */
    private int selectPosition = -1;//所选择的position
    /**
     * viewPager当前所在的第一个今天的position
     */
    private int firstTodayPosition;
    /**
     * 起始时间所在的pager位置
     */
    private int startPosition;
    //颜色
    private int lightGrayColor, normalColor, yellowColor;

    public static final int MONTH_VIEW_TYPE = 0;
    public static final int WEEK_VIEW_TYPE = 1;
    /**
     * Keys are the year and month fields of a dash-separated date joined without the dash.
     * refreshUI and getView build them with the yyyy-MM-dd format, so keys from setEventDates and
     * addEventDate only match when written the same way. Days are stored as Integers, so a day
     * written 05 is kept as 5.
     */
    private HashMap<String, List<Integer>> eventDate = new HashMap<String, List<Integer>>();

    /**
     * Receives the clicked cell and the time of the date it shows; it is also fired for cells
     * without an event dot, which are not selected.
     */
    public interface OnCalendarClickListener {
        void onClick(View v, long time);
    }

    private OnCalendarClickListener onCalendarClickListener;

    /**
     * MONTH_VIEW_TYPE or WEEK_VIEW_TYPE; in week view refreshUI draws nothing and
     * refreshSelectedUI only records selectPosition.
     */
    public int viewType = MONTH_VIEW_TYPE;

    public CalendarViewPagerAdapter(Context context) {
        // The value from DateUtil.getToday00Time() is multiplied by 1000, so the start time passed
        // on is in milliseconds, as setTimeInMillis in setStartTime expects.
        this(context, DateUtil.getToday00Time() * 1000L);
    }

    public CalendarViewPagerAdapter(Context context, long startTime) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Runs before anything else so startPosition and the today fields are set before any page
        // is built.
        setStartTime(startTime);
        lightGrayColor = context.getResources().getColor(R.color.base_text_hint_grey_color);
        normalColor = context.getResources().getColor(R.color.action_bar_bg);
        yellowColor = context.getResources().getColor(R.color.main_tab_text_pressed);
    }

    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // Fixed page count; setStartTime puts the start month at the middle, 100000, leaving about
        // 8333 years of months on either side.
        return 200000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Builds the month page for a position, offset from the start month by position -
     * startPosition months; e.g. position 100001 with a December start gives January of the next
     * year, because Calendar.add rolls the year. Until the start page itself has been built, every
     * other position returns null, which destroyItem and setPrimaryItem then ignore, so the first
     * real page is always the start month.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        //设置first可设范围
        if(firstTodayPosition != getStartPosition()){
            if(position != getStartPosition()){
                return null;
            }else{
                firstTodayPosition = position;
            }
        }
        Calendar calendar = (Calendar)startTimeCalendar.clone();
        calendar.add(Calendar.MONTH, position - startPosition);
        MyCalendar calendarItem = new MyCalendar(context, calendar);
        // The MyCalendar stays reachable later only through the tag its constructor set on parent.
        container.addView(calendarItem.parent);
        return calendarItem.parent;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Positions refused by instantiateItem come back here as null.
        if(object != null){
            container.removeView((View)object);
        }
     }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Repeated calls for the same position are skipped so they do not reapply or reset the
        // selection; null pages were refused in instantiateItem.
        if(curPosition == position || object == null){
            return;
        }
        curPosition = position;
        monthViewParent = (LinearLayout)object;
        MyCalendar myCalendar = (MyCalendar)monthViewParent.getTag();
        curFloatAdapter = myCalendar.outAdapter;
        curMonthDate = myCalendar.getDates();

        // floatView must have been supplied through setFloatView before the first page becomes
        // current.
        floatView.setAdapter(curFloatAdapter);

        //自动更新时进行当前选择时间的设置
        // The event dots are drawn first, because the selection depends on their visibility.
        myCalendar.refreshUI();
        // Applies the selection stored by setSelectedDateOnPagerSelected; when none is stored, the
        // 0 makes setSelectedDate clear selectPosition.
        setSelectedDate(myCalendar, tempSelectedDate);
        tempSelectedDate = 0;

        // Runs refreshUI again and makes the previous- and next-month cells visible.
        myCalendar.needAutoRefrshUI();
    }

    /**
     * 点击日期项的监听器
     *
     */
    @Override
    public void onClick(View v) {

        NBSEventTraceEngine.onClickEventEnter(v,this);
        // A click before any page is current has no page to select on and is only logged.
        if(monthViewParent != null){
            MyCalendar curCalendar = (MyCalendar)monthViewParent.getTag();
            setSelectedDate(curCalendar, v);
        }else{
            LogUtil.w(TAG, "onClick->cur state is error");
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Same month arithmetic as instantiateItem without building a view; the returned Calendar is a
     * fresh clone.
     */
    public Calendar getCurrentTime(int position){
        Calendar calendar = (Calendar)startTimeCalendar.clone();
        calendar.add(Calendar.MONTH, position - startPosition);
        return calendar;
    }

    /**
     * One month page: binds a month, finds its 42 cells in the inflated layout and redraws dot and
     * highlight state on them. It also owns the floating adapter for that month.
     */
    public class MyCalendar{
        public LinearLayout parent;
        Context context;
        private int year = 0, month = 0;
        protected Calendar tempCalendar = Calendar.getInstance();//临时日历.
        private Calendar calendar;
        /**
         * The 42 grid cells in row-major order; each is tagged with its index, its child 0 is the
         * day TextView and its child 1 is the event dot.
         */
        private RelativeLayout[] children;
        /**
         * One time per cell from DateUtil.getCalendarDates; entry i always describes children[i].
         */
        private long[] dates;
        private TextView selectedView;
        /**
         * Cells below startIndex show the previous month and cells from endIndex on show the next;
         * endIndex is startIndex plus the days in the month.
         */
        private int startIndex, endIndex;
        private CalendarAdapter outAdapter;

        /**
         * 记录创建每个月的日历
         * @param context
         * @param calendar  每个月日历选择参照时间.
         */
        public MyCalendar(Context context, Calendar calendar){
            this.context = context;
            this.calendar = calendar;
            // bindCalendar must come before initViews, because initUI reads dates, startIndex and
            // endIndex.
            bindCalendar();//重置当前面板
            initViews();
            outAdapter = new MyCalendar.CalendarAdapter(context);
        }

        private void initViews(){
            parent = (LinearLayout)layoutInflater.inflate(R.layout.calendar_view_pager_item, null);
            // The tag is how setPrimaryItem and the other adapter methods get from the page view
            // back to this object.
            parent.setTag(this);

            children = new RelativeLayout[42];
            initUI();
        }

        private void initUI(){
            // dates[0] is the first cell of the grid, so its day of month starts the numbering of
            // the previous-month cells.
            tempCalendar.setTimeInMillis(dates[0]);

            // Used here as a 1-based row counter; each row is a LinearLayout child of parent
            // holding seven cells.
            int curMonth = 0;
            int curDay = tempCalendar.get(Calendar.DAY_OF_MONTH);
            int index = 0;
            // outDay numbers the next-month cells from 1 and lastDay numbers the in-month cells
            // from 1.
            int outDay = 1,lastDay = 1;

            for(int i = 0; i < 42; i ++){
                int position = i % 7;
                if(position == 0){
                    // 换到下一行
                    curMonth++;
                    index = 0;
                }
                // Row curMonth - 1, column index; e.g. i = 9 gives row 1, column 2.
                children[i] = (RelativeLayout)((LinearLayout)parent.getChildAt(curMonth - 1)).getChildAt(index++);
                children[i].setOnClickListener(CalendarViewPagerAdapter.this);
                // This index tag is what setSelectedDate(MyCalendar, View) reads to find the
                // cell's date.
                children[i].setTag(i);

                TextView dateTx = (TextView)children[i].getChildAt(0);

                // Other-month cells start hidden and grey; setPrimaryItem shows them later through
                // needAutoRefrshUI.
                if(i < startIndex){
                    children[i].setVisibility(View.INVISIBLE);

                    dateTx.setTextColor(lightGrayColor);
                    dateTx.setText(String.valueOf(curDay ++));
                }else if(i >= endIndex){
                    children[i].setVisibility(View.INVISIBLE);

                    dateTx.setTextColor(lightGrayColor);
                    dateTx.setText(String.valueOf(outDay ++));
                }else {
                    dateTx.setText(String.valueOf(lastDay ++));
                }
            }
        }

        /**
         * Redraws dots and highlights on all 42 cells from eventDate and selectedDate. When the
         * selected day lies in this month it also records selectPosition and selectedView, tagging
         * that TextView true for today or false otherwise, so refreshSelectedUI can restore the
         * right style.
         */
        private void refreshUI(){

            if(viewType == WEEK_VIEW_TYPE){
                return;
            }

            int selectedYear = selectedDate.get(Calendar.YEAR);
            int selectedMonth = selectedDate.get(Calendar.MONTH);
            int selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);

            TextView dateTx;
            int curDay;

            View circle;
            for(int i = 0; i < children.length; i ++){

                dateTx = (TextView)children[i].getChildAt(0);
                circle = children[i].getChildAt(1);

                tempCalendar.setTimeInMillis(dates[i]);

                // The yyyy-MM-dd string is split to rebuild the eventDate key; Integer.valueOf
                // turns a day such as 07 into 7 before the lookup.
                String curDate = format.format(tempCalendar.getTime());
                //to set events mark
                String[] split = curDate.split("-");
                List<Integer> dates = eventDate.get(split[0] + split[1]);
                if( dates != null && dates.contains(Integer.valueOf(split[2]))){
                    circle.setVisibility(View.VISIBLE);
                }else{
                    circle.setVisibility(View.INVISIBLE);
                }

                curDay = tempCalendar.get(Calendar.DAY_OF_MONTH);

                if(isCurMonth(tempCalendar.get(Calendar.MONTH))){

                    // Today's cell shows a yellow circle when it is also selected and bold yellow
                    // text otherwise; neither needs an event dot.
                    if(isToday(tempCalendar.get(Calendar.DAY_OF_MONTH))){
                        if(selectedDay == curDay && selectedMonth == getCurMonth() && selectedYear == getCurYear()){
                            dateTx.setBackgroundResource(R.drawable.cirle_yellow_bg);
                            dateTx.setTextColor(normalColor);
                            dateTx.getPaint().setFakeBoldText(false);

                            selectPosition = i;
                            this.selectedView = dateTx;
                            this.selectedView.setTag(true);
                        }else{
                            dateTx.setBackgroundResource(R.drawable.conference_calendar_item_selector);
                            dateTx.setTextColor(yellowColor);
                            dateTx.getPaint().setFakeBoldText(true);
                        }
                    }else{

                        // Any other day of this month is highlighted as selected only if its event
                        // dot, set just above, is visible.
                        if(selectedDay == curDay && selectedMonth == getCurMonth() && selectedYear == getCurYear() && circle.getVisibility() == View.VISIBLE){
                            dateTx.setBackgroundResource(R.drawable.cirle_gray_bg);

                            selectPosition = i;
                            this.selectedView = dateTx;
                            this.selectedView.setTag(false);
                        }else{
                            dateTx.setBackgroundResource(R.drawable.conference_calendar_item_selector);
                        }
                    }
                }else{
                    // Previous- and next-month cells never get a selection highlight here.
                    dateTx.setBackgroundResource(R.drawable.conference_calendar_item_selector);
                }
            }
        }

        /**
         * Full redraw that also reveals the other-month cells; setPrimaryItem and the adapter's
         * needAutoRefrshUI use it.
         */
        public void needAutoRefrshUI(){
            refreshUI();
            showNotCurMonthDate();
        }


        /**
         * Moves the highlight without a full redraw. It first restores the previously selected
         * TextView to the plain or today style its Boolean tag names. It then finds the first of
         * all 42 dates, other-month cells included, that matches selectedDate and highlights it
         * only if that cell shows a dot.
         */
        public void refreshSelectedUI(){

            if(selectedView != null && getViewType() == MONTH_VIEW_TYPE){
                if((Boolean)selectedView.getTag()){
                    selectedView.setBackgroundResource(R.drawable.conference_calendar_item_selector);
                    selectedView.setTextColor(yellowColor);

                    selectedView.getPaint().setFakeBoldText(true);
                }else{
                    selectedView.setBackgroundResource(R.drawable.conference_calendar_item_selector);
                }
                // Cleared so a later call does not restore the same view twice; it is set again
                // below only when a dotted cell gets highlighted.
                selectedView = null;
            }else{
                LogUtil.w(TAG, "selectedView is null ");
            }

            int selectedYear = selectedDate.get(Calendar.YEAR);
            int selectedMonth = selectedDate.get(Calendar.MONTH);
            int selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);

            TextView dateTx;
            for(int i = 0; i < dates.length; i ++){
                tempCalendar.setTimeInMillis(dates[i]);
                if(selectedDay == tempCalendar.get(Calendar.DAY_OF_MONTH) && selectedMonth == tempCalendar.get(Calendar.MONTH) && selectedYear == tempCalendar.get(Calendar.YEAR)){
                    selectPosition = i;

                    // In week view only the index is recorded, for the floating rows.
                    if(getViewType() != MONTH_VIEW_TYPE){
                        return;
                    }

                    View circle = children[i].getChildAt(1);
                    if(circle.getVisibility() == View.VISIBLE){
                        dateTx = (TextView)children[i].getChildAt(0);

                        int currentDay = selectedDay;
                        if(isToday(currentDay)){
                            dateTx.setBackgroundResource(R.drawable.cirle_yellow_bg);
                            dateTx.setTextColor(normalColor);
                            dateTx.getPaint().setFakeBoldText(false);
                            // The tag records which style the next refreshSelectedUI call must
                            // restore.
                            dateTx.setTag(true);
                        }else{
                            dateTx.setBackgroundResource(R.drawable.cirle_gray_bg);
                            dateTx.setTag(false);
                        }
                        this.selectedView = dateTx;
                    }
                    break;
                }
            }
        }

        /**
         * Hides the other-month cells. It returns early when the first cell, or the last one for a
         * month starting in column 0, is already hidden, taking that as the whole grid already
         * being in the hidden state.
         */
        public void hideNotCurMonthDate(){
            if(startIndex > 0){
                if(children[0].getVisibility() == View.INVISIBLE){
                    return;
                }
            }else{
                if(children[children.length-1].getVisibility() == View.INVISIBLE){
                    return;
                }
            }

            for(int i = 0; i < startIndex; i ++){
                children[i].setVisibility(View.INVISIBLE);
            }

            for(int i = endIndex; i < children.length; i ++){
                children[i].setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Counterpart of hideNotCurMonthDate, with no early return.
         */
        private void showNotCurMonthDate(){
            for(int i = 0; i < startIndex; i ++){
                children[i].setVisibility(View.VISIBLE);
            }

            for(int i = endIndex; i < children.length; i ++){
                children[i].setVisibility(View.VISIBLE);
            }
        }

        /**
         * Derives the grid from the first day of calendar's month: startIndex previous-month
         * cells, then each day of the month, then next-month cells from endIndex on. E.g. a 30-day
         * month with startIndex 3 has in-month cells 3..32 and endIndex 33.
         */
        private long[] bindCalendar(){
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            Calendar tempCalendar = new GregorianCalendar(year,month,1);
            startIndex = DateUtil.advanceIndex(tempCalendar);
            endIndex = startIndex + tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            dates = DateUtil.getCalendarDates(tempCalendar, startIndex);
            return dates;
        }

        public long[] getDates(){
            return dates;
        }

        /**
         * True when curDay is the start day and this page is the start month and year; callers
         * pass a day from this page's own month.
         */
        public boolean isToday(int curDay){
            return curDay == startDay && month == startMonth && year == startYear;
        }

        public int getCurMonth(){
            return month;
        }

        public int getCurYear(){
            return year;
        }

        private boolean isCurMonth(int month){
            return getCurMonth() == month;
        }

        /**
         * Adapter for the floating grid: it shows only the slice passed to setDate, while today
         * and the page month come from the enclosing MyCalendar.
         */
        public class CalendarAdapter extends DateAdapter {

            long[] date;

            public CalendarAdapter(Context context) {
                super(context);
            }

            @Override
            public int getCount() {
                // Zero until setDate is called, so the floating grid stays empty until a slice is
                // set.
                return date != null ? date.length : 0;
            }

            @Override
            public Object getItem(int position) {
                return getDates() != null ? getDates()[position] : null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            public void setDate(long[] date){
                this.date = date;
            }

            @Override
            public long[] getDates() {
                return date;
            }

            /**
             * True for any time between the first and last entries of the slice, both included;
             * false before setDate.
             */
            public boolean contains(long timeMillis){
                if(date != null){
                    return timeMillis >= date[0] && timeMillis <= date[date.length - 1];
                }else{
                    return false;
                }
            }

            @Override
            public boolean isToday(int curDay) {
                return MyCalendar.this.isToday(curDay);
            }

            @Override
            public int getCurMonth() {
                return MyCalendar.this.getCurMonth();
            }

            @Override
            public int getCurYear() {
                return MyCalendar.this.getCurYear();
            }
        }
    }

    /**
     * Top of the two floating rows: the selected row, capped at 4 so that rows 4 and 5 still fit
     * in the six-row grid. E.g. selectPosition 38 is row 5 and gives 4; selectPosition -1 divides
     * to 0, so row 0.
     */
    public int getFloatingLayerRow(){

        int temp = selectPosition / 7;
        return  temp > 4 ? 4 : temp;
    }

    private long[] getFloatingLayerDates(){
        int row = getFloatingLayerRow();
        // Copies 14 dates, two rows from that row on, out of the current page's cache; e.g. row 2
        // copies indexes 14..27.
        return Arrays.copyOfRange(curMonthDate, row * 7, (row + 2) * 7);
    }

    /**
     * Only stored; setPrimaryItem applies it when the pager next makes a different page current.
     */
    public void setSelectedDateOnPagerSelected(long timemillis){
        tempSelectedDate = timemillis;
    }

    /**
     * Applies the selection at once to the page that is already current; without a current page it
     * does nothing.
     */
    public void setSelectedDateOnPagerStatic(long timemillis){
        if(monthViewParent != null){
            MyCalendar curCalendar = (MyCalendar)monthViewParent.getTag();
            setSelectedDate(curCalendar, timemillis);
        }
    }

    /**
     * Changes the selection without redrawing anything.
     */
    public void setSelectedDate(long millis){
        selectedDate.setTimeInMillis(millis);
    }

    /**
     * Moves the highlight on the current page and redraws the floating grid without reslicing it.
     */
    public void refreshSelectedDateUI(long millis){
        selectedDate.setTimeInMillis(millis);
        notifyDataSetChangedAtCurMonth(true, false);
    }

    public void refreshSelectedDateUI(long millis, boolean refeshFloatView){
        selectedDate.setTimeInMillis(millis);
        notifyDataSetChangedAtCurMonth(true, refeshFloatView);
    }

    /**
     * With changedSeletedDate the current page only moves its highlight through refreshSelectedUI;
     * otherwise it redraws every cell through refreshUI. The floating adapter is resliced only
     * when refreshFloatingAdapter is set, but it is always asked to redraw.
     */
    private void notifyDataSetChangedAtCurMonth(boolean changedSeletedDate, boolean refreshFloatingAdapter){
        if(monthViewParent != null){
            if(!changedSeletedDate){
                ((MyCalendar)monthViewParent.getTag()).refreshUI();
            }else{
                ((MyCalendar)monthViewParent.getTag()).refreshSelectedUI();
            }
        }

        if(curFloatAdapter != null){

            if(refreshFloatingAdapter){
                curFloatAdapter.setDate(getFloatingLayerDates());
            }
            curFloatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * month is a zero-based Calendar.MONTH value; if the current page shows another month the call
     * returns before touching the floating grid as well.
     */
    public void notifyDataSetChangedAtCurMonth(int month){
        if(monthViewParent != null){
            MyCalendar curCalendar = (MyCalendar)monthViewParent.getTag();
            if(curCalendar.getCurMonth() != month){
                return;
            }
            ((MyCalendar)monthViewParent.getTag()).refreshUI();
        }

        if(curFloatAdapter != null){
            curFloatAdapter.setDate(getFloatingLayerDates());
            curFloatAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Adds one event day and redraws the current page; the day is appended even if already
     * present. A formatted date that does not split into three dash-separated fields is ignored.
     */
    public void addEventDate(long mscDate){
        String date = DateUtil.formatDate(DateUtil.convertTimestampToDate(mscDate), DateUtil.DATE_PATTERN_FLAG);
        String[] split = date.split("-");
        if(split.length != 3){
            return;
        }
        String s = split[0] + split[1];
        List<Integer> strings = eventDate.get(s);
        if(strings == null){
            strings = new ArrayList<Integer>(10);
            eventDate.put(s, strings);
        }
        strings.add(Integer.valueOf(split[2]));
        // Full redraw that leaves the selection as it is; the floating slice is not recomputed.
        notifyDataSetChangedAtCurMonth(false, false);
    }

    /**
     * Replaces every event day; the map is cleared even when the list is null or empty. Entries
     * without three dash-separated fields are skipped, and a non-numeric day throws from
     * Integer.valueOf. No page is redrawn here, so the caller has to trigger a refresh.
     */
    public void setEventDates(List<String> dateList){
        eventDate.clear();
        if(VerifyUtil.isNullOrEmpty(dateList)){
            return;
        }
        for(String date: dateList){
            String[] split = date.split("-");
            if(split.length != 3){
                continue;
            }

            String s = split[0] + split[1];
            List<Integer> strings = eventDate.get(s);
            if(strings == null){
                strings = new ArrayList<Integer>(10);
                eventDate.put(s, strings);
            }
            strings.add(Integer.valueOf(split[2]));
        }
    }

    public boolean existEvents(long date){
        if(VerifyUtil.isNullOrEmpty(eventDate)){
            return false;
        }

        // The key comes from a year-month pattern with its dashes removed, so it finds days stored
        // from yyyy-MM-dd fields only if that pattern writes year and month the same way.
        String  yearAndMonth = DateUtil.formatDate(DateUtil.convertTimestampToDate(date), DateUtil.DATE_PATTERN_1_FLAG);
        yearAndMonth = yearAndMonth.replace("-", "");
        String day = DateUtil.getDayOfMonthString(date);
        if(!eventDate.containsKey(yearAndMonth)){
            return false;
        }
        List<Integer> integers = eventDate.get(yearAndMonth);
        if(VerifyUtil.isNullOrEmpty(integers)){
            return false;
        }
        if(integers.contains(Integer.valueOf(day))){
            return true;
        }
        return false;
    }

    /**
     * Removes one occurrence of the day, since List.remove(Object) drops the first match; the
     * month's list stays in the map even when empty, and no page is redrawn.
     */
    public void removeEventDate(String date){
        if(date == null){
            return;
        }
        String[] split = date.split("-");
        if(split.length != 3){
            return;
        }

        List<Integer> list = eventDate.get(split[0] + split[1]);
        if(list != null){
            list.remove(Integer.valueOf(split[2]));
        }
    }

    /**
     * Finds the cell on page calendar whose date has the same year, month and day as
     * tempSelectedDate and selects it through the View overload. A value of 0 or less, or a date
     * outside the page's 42 cells, only resets selectPosition to -1.
     */
    private void setSelectedDate(MyCalendar calendar, long tempSelectedDate) {
        if(tempSelectedDate <= 0){
            handleErrSelectedDate(calendar);
            return;
        }else{
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(tempSelectedDate);
            int year = calendar2.get(Calendar.YEAR);
            int month = calendar2.get(Calendar.MONTH);
            int day = calendar2.get(Calendar.DAY_OF_MONTH);

            long[] dates = calendar.getDates();
            int index = -1;
            for(int i = 0; i < dates.length; i++){
                calendar2.setTimeInMillis(dates[i]);
                if(year == calendar2.get(Calendar.YEAR) &&
                        month == calendar2.get(Calendar.MONTH) &&
                            day == calendar2.get(Calendar.DAY_OF_MONTH)){
                    index = i;
                    break;
                }
            }
            if(index < 0){
                LogUtil.e(TAG, "the selectedDate is not in the current date range :" + year + "/" + month + "/" + day );
                handleErrSelectedDate(calendar);
                return;
            }
            setSelectedDate(calendar, calendar.children[index]);
        }
    }

    /**
     * Leaves selectedDate and the drawn highlight unchanged; only the index used for the floating
     * rows is cleared.
     */
    private void handleErrSelectedDate(MyCalendar calendar) {
        selectPosition = -1;
    }

    /**
     * 设置选中的日期
     * @param calendar
     * @param v
     */
    private void setSelectedDate(MyCalendar calendar, View v){
        // The tag set in initUI is the cell's grid index, which also indexes calendar.getDates().
        int index = (Integer)v.getTag();
        // 点击不显示圆圈的日期项的处理
        View circle = ((ViewGroup)v).getChildAt(1);
        // Cells without a visible event dot are reported to the listener but change neither the
        // selection nor the floating grid.
        if(circle.getVisibility() != View.VISIBLE){
            if(getOnCalendarClickListener() != null)
                getOnCalendarClickListener().onClick(v, calendar.getDates()[index]);
            return;
        }
        selectPosition = index;
        // The floating slice is recomputed from the new selectPosition before the highlight moves.
        curFloatAdapter.setDate(getFloatingLayerDates());
        curFloatAdapter.notifyDataSetChanged();

        if(selectPosition < 0){
            selectedDate.setTimeInMillis(startTimeCalendar.getTimeInMillis());
            calendar.refreshSelectedUI();
        }else{
            selectedDate.setTimeInMillis(calendar.getDates()[index]);
            calendar.refreshSelectedUI();//更新选中样式UI
            // Selecting a previous- or next-month cell pages the pager one month toward it. Within
            // one year the month difference is already -1 or +1; across a year boundary the sign
            // of the year difference is used instead, e.g. a January cell on a December page gives
            // 0 - 11 = -11 but a year difference of +1, so +1.
            int vertical = selectedDate.get(Calendar.MONTH) - calendar.getCurMonth();
            if(vertical != 0 && verticalViewPager != null){
                int ty = selectedDate.get(Calendar.YEAR) - calendar.getCurYear();
                vertical = ty > 0 ? 1 : ty < 0 ? -1 : vertical;

                verticalViewPager.setCurrentItem(verticalViewPager.getCurrentItem() + vertical);
                //显示非当月的日期项
                verticalViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showNotCurMonthDate();
                    }
                }, 100);
            }

            // The listener receives the selected date's time taken from selectedDate.
            if(getOnCalendarClickListener() != null){
                getOnCalendarClickListener().onClick(v, selectedDate.getTimeInMillis());
            }
        }
    }

    /**
     * Optional; while it is null, selecting another month's cell does not page the pager.
     */
    public VerticalViewPager verticalViewPager;
    public void hideNotCurMonthDate(){
        if(monthViewParent != null){
            MyCalendar  calendar = (MyCalendar)monthViewParent.getTag();
            calendar.hideNotCurMonthDate();
        }
    }

    public void showNotCurMonthDate(){
        if(monthViewParent != null){
            MyCalendar  calendar = (MyCalendar)monthViewParent.getTag();
            calendar.showNotCurMonthDate();
        }
    }

    /**
     * Half-open check from the first in-month cell's time up to the first next-month cell's time;
     * false without a current page.
     */
    public boolean containsAtCurMonth(long date){
        if(monthViewParent != null){
            MyCalendar calendar = (MyCalendar)monthViewParent.getTag();
            if(date >= calendar.getDates()[calendar.startIndex] && date < calendar.getDates()[calendar.endIndex]){
                return true;
            }
        }
        return false;
    }

    public void needAutoRefrshUI(){
        if(monthViewParent != null){
            MyCalendar calendar = (MyCalendar)monthViewParent.getTag();
            calendar.needAutoRefrshUI();
        }
    }

    /**
     * startPosition is always the middle of getCount(), so only the start month and the today
     * fields move; pages already built keep their months.
     */
    public void setStartTime(long startTime){
        startTimeCalendar.setTimeInMillis(startTime);
        startPosition = getCount()/2;
        startYear = startTimeCalendar.get(Calendar.YEAR);
        startMonth = startTimeCalendar.get(Calendar.MONTH);
        startDay = startTimeCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public long getSelectedDate(){
         return selectedDate.getTimeInMillis();
    }

    /**
     * Returns the live Calendar rather than a copy, so changes by the caller shift later pages and
     * getCurrentTime but not the today fields set in setStartTime.
     */
    public Calendar getStartTimeCalendar() {
        return startTimeCalendar;
    }

    public int getStartPosition(){
        return startPosition;
    }

    public OnCalendarClickListener getOnCalendarClickListener() {
        return onCalendarClickListener;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        this.onCalendarClickListener = onCalendarClickListener;
    }

    public void setFloatView(AdapterView floatView){
        this.floatView = floatView;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Draws floating-grid cells with the same dot and highlight rules as MyCalendar.refreshUI,
     * reading the outer eventDate, selectedDate, format and colours; subclasses supply the dates,
     * the page month and the today test.
     */
    public abstract class DateAdapter extends BaseAdapter{

        protected Context context;
        protected Calendar tempCalendar = Calendar.getInstance();

        public DateAdapter(Context context){this.context = context;}

        abstract public int getCurMonth();

        abstract public int getCurYear();

        abstract public boolean isToday(int curDay);

        abstract public long[] getDates();

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // convertView is reused through its ViewHolder tag, so the item layout is inflated
            // only for views that have none yet.
            if(convertView == null){
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.calendar_gridview_item, null);
                viewHolder.date = (TextView)convertView.findViewById(R.id.grid_item_tv);
                viewHolder.point  = convertView.findViewById(R.id.point);

                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)convertView.getTag();
            }
            tempCalendar.setTimeInMillis(getDates()[position]);
            int curDay = tempCalendar.get(Calendar.DAY_OF_MONTH);

            viewHolder.date.setText(String.valueOf(curDay));

            String curDate = format.format(tempCalendar.getTime());
            //to set events mark
            String[] split = curDate.split("-");
            List<Integer> dates = eventDate.get(split[0] + split[1]);
            // Same key and Integer lookup as refreshUI.
            if( dates != null && dates.contains(Integer.valueOf(split[2]))){
                viewHolder.point.setVisibility(View.VISIBLE);
            }else{
                viewHolder.point.setVisibility(View.INVISIBLE);
            }

            // Cells outside the page's month are drawn grey without any highlight, even when they
            // hold the selected date.
            if(isCurMonth(tempCalendar.get(Calendar.MONTH))){

                viewHolder.date.setTextColor(Color.BLACK);
                if(isToday(tempCalendar.get(Calendar.DAY_OF_MONTH))){

                    if(selectedDate.get(Calendar.DAY_OF_MONTH) == curDay && selectedDate.get(Calendar.MONTH) == getCurMonth() && selectedDate.get(Calendar.YEAR) == getCurYear()){
                        viewHolder.date.setBackgroundResource(R.drawable.cirle_yellow_bg);
                        viewHolder.date.setTextColor(normalColor);
                        viewHolder.date.getPaint().setFakeBoldText(false);
                    }else{
                        viewHolder.date.setBackgroundResource(R.drawable.conference_calendar_item_selector);
                        viewHolder.date.setTextColor(yellowColor);
                        viewHolder.date.getPaint().setFakeBoldText(true);
                    }
                }else{

                    // As in refreshUI, a day other than today is highlighted only when its dot,
                    // set just above, is visible.
                    if(selectedDate.get(Calendar.DAY_OF_MONTH) == curDay && selectedDate.get(Calendar.MONTH) == getCurMonth() && selectedDate.get(Calendar.YEAR) == getCurYear() && viewHolder.point.getVisibility() == View.VISIBLE){
                        viewHolder.date.setBackgroundResource(R.drawable.cirle_gray_bg);
                    }else{
                        viewHolder.date.setBackgroundResource(R.drawable.conference_calendar_item_selector);
                    }
                    viewHolder.date.getPaint().setFakeBoldText(false);
                }
            }else{
                viewHolder.date.setTextColor(lightGrayColor);
                viewHolder.date.setBackgroundResource(R.drawable.conference_calendar_item_selector);
                viewHolder.date.getPaint().setFakeBoldText(false);
            }

            return convertView;
        }

        private boolean isCurMonth(int month){
            return getCurMonth() == month;
        }
    }
    /**
     * Caches the day label and event dot of one floating cell.
     */
    class ViewHolder{
        TextView date;
        View point;
    }
}
