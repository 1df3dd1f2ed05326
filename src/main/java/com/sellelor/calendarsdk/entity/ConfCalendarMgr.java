/*
 * Keeps a local store of conferences in step with a remote conference service, for the logged-in
 * user or for a user who shares a calendar. Data flows from UCConfClient (brief lists, change
 * lists, detail batches, recurrence lists) into the conference DAO. Reads go back through the DAO
 * after recurring conferences are expanded into occurrence times. Sync state is held in three
 * places: the 'f' and 'r' rows of the timestamp DAO, the covered time ranges in the
 * conf-update-time DAO, and the static per-user flag in confUpdateMap. A full load must seed the
 * 'f' timestamp before the incremental change path can run, and error 4055 from the change list
 * wipes that state and starts a recurrence reload.
 */
package com.sellelor.calendarsdk.entity;

import com.sellelor.calendarsdk.activity.conf.task.LoadAllRecurrenceConfTask;
import com.sellelor.calendarsdk.biz.recurrent.ParseRecurrentTime;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfExclude;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfTime;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.db.AppFactory;
import com.sellelor.calendarsdk.db.TimestampDAO;
import com.sellelor.calendarsdk.rest.conf.UCConfClient;
import com.sellelor.calendarsdk.util.CalendarUtil;
import com.sellelor.calendarsdk.util.DateUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.ThreadPool;
import com.sellelor.calendarsdk.util.VerifyUtil;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton coordinator. Every public path resolves a share id of zero or less to the logged-in
 * user for local storage, but passes the raw share id to the server.
 */
@NBSInstrumented
public class ConfCalendarMgr {
    /**
     * Also serves as the lock object for the double-checked creation in getInstance.
     */
    private static String TAG = ConfCalendarMgr.class.getSimpleName();
    private static ConfCalendarMgr instance = null;
    /**
     * requestConfList compares the pull type against this value only; any other value, including
     * PULL_UP_UPDATE, selects the forward request flag.
     */
    private static int PULL_DOWN_HISTORY = 0;
    private static int PULL_UP_UPDATE = 1;
    /**
     * Keyed by real user id. A true value means a change sync has completed, so
     * getChangedConfInfoList returns at once until resetAllTimeStamp stores false again.
     */
    private static Map<Integer, Boolean> confUpdateMap = new HashMap<Integer, Boolean>();
    private static Map<Integer, Boolean> RecConfLoadMap = new HashMap<Integer, Boolean>();

    private ConfCalendarMgr() {
    }

    /**
     * Checks the field, locks on TAG, then checks again, so concurrent first callers create only
     * one instance.
     */
    public static ConfCalendarMgr getInstance() {
        if (instance == null) {
            synchronized (TAG) {
                if (instance == null) {
                    instance = new ConfCalendarMgr();
                }
            }
        }
        return instance;
    }

    /**
     * Tries the incremental path when the update-time DAO returns a body for the requested range,
     * meaning that range was stored earlier. Otherwise it falls back to a full reload. On success
     * both paths finish in queryExistConfDates, which expands recurrences and then returns the
     * dates that have conferences.
     */
    public ReturnMessage loadEventIds(long beginDate, long endDate, int shareUserId) {
        ReturnMessage ret = null;
        int realUserId = getRealUserId(shareUserId);
        LogUtil.i(TAG, " loadEventIds-> startTime=%d,endTime=%d,realUserId=%d", beginDate, endDate, realUserId);

        ret = AppFactory.getConfUpdateTimeDao().queryUpdateTime(beginDate, endDate, getRealUserId(shareUserId));

        if (ret != null && ret.isSuccessFul() && ret.body != null) {
            // The change sync uses beginDate as the start of its 180-day detail window, so changed
            // conferences outside that window are not fetched here.
            ret = getChangedConfInfoList(shareUserId, beginDate);
            if (ret != null && ret.isSuccessFul()) {
                LogUtil.i(TAG, " loadEventIds-> changed-update success.calculateRecurrentTime");
                LogUtil.i(TAG, " loadEventIds-> changed-update success.queryExistConfDates");
                return getInstance().queryExistConfDates(realUserId, beginDate, endDate);
            }
        }
        
        // Every path that reaches this check has either no stored range or a failed change sync,
        // so a full reload runs for the range.
        if (ret == null || !ret.isSuccessFul() || ret.body == null) {
            LogUtil.i(TAG, " loadEventIds-> changed-update failed.getAllConfInfoList startTime=%d,endTime=%d,realUserId=%d", beginDate, endDate, realUserId);
            ret = getAllConfInfoList(shareUserId, beginDate, endDate);
        }
        return ret;
    }

    /**
     * Full refresh in three steps: fetch briefs for the range, fetch and save details for those
     * briefs, then store the range as covered. The 'f' baseline is seeded only when none exists.
     * Dates are returned whenever the brief step succeeds, even if the detail step failed. In that
     * case the range is not stored, so the next loadEventIds call tries a full load again.
     */
    public ReturnMessage getAllConfInfoList(int shareUserId, long startTime, long endTime) {
        LogUtil.i(TAG, " getAllConfInfoList-> startTime=%d,endTime=%d", startTime, endTime);

        ReturnMessage ret = getConfBriefList(shareUserId, startTime, endTime); // 初始化刷新第一步
        if (ret != null && ret.isSuccessFul() && ret.body != null) {
            ConfBriefResponse briefRes = (ConfBriefResponse)ret.body;
            ret = getConfDetailByBrief(shareUserId, briefRes.confBriefBeanList, startTime, endTime); // 初始化刷新第二步
            int realUserId = getRealUserId(shareUserId);
            if (ret != null && ret.isSuccessFul()) {
                updateConfUpdateTime(realUserId, startTime, endTime);
            }
            // A zero maximum is the same condition under which getChangedConfInfoList refuses to
            // run, so seeding here is what enables incremental syncs.
            if (AppFactory.getTimestampDAO().queryMax('f', realUserId) == 0) {
                updateKeyTimeStamp(realUserId, briefRes.curServerTime); // 初始化刷新第三步
            }
            return getInstance().queryExistConfDates(realUserId, startTime, endTime);
        }
        return ret;
    }

    /**
     * Writes the server time as the user's 'f' row and, if that write succeeds, deletes 'f' rows
     * in 0 to curServerTime-1. That leaves this value as the one queryMax reports. The returned
     * message is always a fresh, empty one, whatever the DAO calls did.
     */
    public ReturnMessage updateKeyTimeStamp(int realUserId, long curServerTime) {
        ReturnMessage ret = new ReturnMessage();
        TimestampDAO dao = AppFactory.getTimestampDAO();
        if (dao.insertOrUpdate('f', realUserId, curServerTime)) {
            AppFactory.getTimestampDAO().delete('f', realUserId, 0, curServerTime - 1);
        }
        return ret;
    }
    /**
     * Stores [startTime, endTime] as covered. Both paging methods and loadEventIds later consult
     * this to decide whether the local data can be trusted.
     */
    public ReturnMessage updateConfUpdateTime(int realUserId, long startTime, long endTime) {
        return AppFactory.getConfUpdateTimeDao().insertConfUpdateTime(startTime, endTime, realUserId);
    }

    /**
     * Returns the distinct day strings of the briefs' start times, in first-seen order, skipping
     * event ids of zero or less. Two briefs starting an hour apart on the same day give one entry.
     * Returns null rather than an empty list for a null or empty response.
     */
    public List<String> removeDuplicateConfBrief(ConfBriefResponse confBriefRes) {
        if (confBriefRes == null || VerifyUtil.isNullOrEmpty(confBriefRes.confBriefBeanList)) {
            return null;
        }
        
        List<String> result = new ArrayList<String>();
        String date;
        for (ConfBriefBean bean : confBriefRes.confBriefBeanList) {
            if (bean.eventId <= 0) {
                continue;
            }
            
            // Brief start times are in seconds, so they are multiplied by 1000 to get the
            // millisecond timestamp DateUtil expects.
            date = DateUtil.formatDate(DateUtil.convertTimestampToDate(bean.startTime * 1000L), DateUtil.DATE_PATTERN_FLAG);
            // A linear scan of the result, which is cheap because there is at most one entry per
            // day.
            if (result.contains(date)) {
                continue;
            }
            result.add(date);
        }
        return result;
    }

    /**
     * Recurrence expansion must run first so that generated occurrences are present when the DAO
     * looks for days with conferences.
     */
    public ReturnMessage queryExistConfDates(int shareUserId, long startTime, long endTime) {
        calculateRecurrentTime(shareUserId, startTime, endTime);
        return AppFactory.getConferenceDAO().queyExsistConfDates(shareUserId, startTime, endTime);
    }
    
    /**
     * For each conference returned by queryMaxRecurrentConfTimeList, asks ParseRecurrentTime for
     * occurrence times up to endTime and saves any it produces. The returned message is the DAO
     * query result, not the outcome of the saves.
     */
    public ReturnMessage calculateRecurrentTime(int userId, long startTime, long endTime) {
        ReturnMessage ret = AppFactory.getConferenceDAO().queryMaxRecurrentConfTimeList(userId, startTime, endTime, 0);
        if (ret != null && ret.isSuccessFul() && ret.body != null) {
            List<Conference> conferenceList = (List<Conference>) ret.body;
            if (VerifyUtil.isNullOrEmpty(conferenceList)) {
                return ret;
            }
            for (Conference maxRecurrentConf : conferenceList) {
                LogUtil.i(TAG, "calculateRecurrentTime-> need calculate.maxRecurrentConf= %s", maxRecurrentConf.toString());
                List<RecurrentConfTime> candidates = ParseRecurrentTime.getInstance().getCandidates(maxRecurrentConf, endTime);
                if (!VerifyUtil.isNullOrEmpty(candidates)) {
                    AppFactory.getConferenceDAO().saveRecurrentConfTime(candidates);
                }
            }
        }
        return ret;
    }
    
    /**
     * Incremental sync. It returns success at once if the user's flag is already true, and returns
     * -1 when no 'f' baseline exists, which makes loadEventIds fall back to a full load. Otherwise
     * it fetches briefs changed since the baseline, fetches and saves their details, then advances
     * the baseline and sets the flag.
     */
    public ReturnMessage getChangedConfInfoList(int shareUserId, long startTime) {
        LogUtil .i(TAG, " getChangedConfInfoList-> start.shareUserId = %d", shareUserId);
        ReturnMessage ret = new ReturnMessage();
        int realUserId = getRealUserId(shareUserId);
       
        Boolean confUpdateValue = getConfUpdateValue(realUserId);
        if (confUpdateValue != null && confUpdateValue) {
            LogUtil.i(TAG, " getChangedConfInfoList-> confUpdateValue = true. already updated,return.");
            ret.errorCode = 0;
            return ret;
        }

        TimestampDAO timestampDao = AppFactory.getTimestampDAO();        
        long maxActionTime = timestampDao.queryMax('f', realUserId);
        LogUtil.i(TAG, " getChangedConfInfoList-> TimestampDAO MAX ActionTime = %d", maxActionTime);
        if (maxActionTime == 0) {
            ret.errorCode = -1;
            return ret;
        }

        LogUtil.i(TAG, " getChangedConfInfoList-> getChangedConfBriefList begin.");
        ret = getChangedConfBriefList(shareUserId, maxActionTime);
        if (ret != null && ret.isSuccessFul() && ret.body != null) {
            ConfBriefResponse changedBrief = (ConfBriefResponse)ret.body;
            LogUtil.i(TAG, " getChangedConfInfoList-> getConfDetailByBrief begin.returnCurServerTime = %d", changedBrief.curServerTime);
            // A zero start means today, so the detail window becomes today at 00:00 plus 180 days.
            if (startTime == 0) {
                startTime = DateUtil.getToday00Time();
            }
            ret = getConfDetailByBrief(shareUserId, changedBrief.confBriefBeanList, startTime, DateUtil.addDays(startTime, 180));
            if (ret != null && ret.isSuccessFul()) {
                LogUtil.i(TAG, " getChangedConfInfoList-> getConfDetailByBrief success.update CurServerTime = %d", changedBrief.curServerTime);
                // The baseline advances only after the details are saved. If the detail fetch
                // fails, the next call asks again from the old baseline and no change is lost.
                updateKeyTimeStamp(realUserId, changedBrief.curServerTime);
                
                LogUtil.i(TAG, " getChangedConfInfoList-> update ConfUpdateKey = true");
                // From here on, later calls in the same process skip the server until the flag is
                // reset, which keeps repeated paging from re-pulling changes.
                putConfUpdateKey(realUserId, true);

                LogUtil.i(TAG, " getChangedConfInfoList-> sync Discussion");

            }
            LogUtil.i(TAG, " getChangedConfInfoList-> end.shareUserId = %d,errorCode=%d", shareUserId, ret.errorCode);
            return ret;
        } else {
            if (ret != null) {
                LogUtil.e(TAG, " getChangedConfInfoList-> getChangedConfBriefList failed.errorCode=%d.return", ret.errorCode);
                // On error code 4055 the user's sync state is cleared, so the next load takes the
                // full path. The recurrence reload is also started again.
                if (ret.errorCode == 4055) {
                    resetAllTimeStamp(realUserId);
                    LoadAllRecurrenceConfTask reloadRecurrentConf = new LoadAllRecurrenceConfTask(shareUserId, null);
                    // Runs on the shared pool and is not awaited, so the failing ret below still
                    // reaches the caller while the reload proceeds.
                    NBSAsyncTaskInstrumentation.executeOnExecutor(reloadRecurrentConf, ThreadPool.COMMON_THREAD_POOL, new Void[0]);
                }
            }
        }

        return ret;
    }

    /**
     * Clears the covered ranges, asks the timestamp DAO to delete the 'f' and 'r' rows with bounds
     * 0 and 0, and sets the change flag to false. This lets both getChangedConfInfoList and
     * loadAllRecurrenceConf run again.
     */
    private ReturnMessage resetAllTimeStamp(int realUserId) {
        LogUtil.i(TAG, " resetAllTimeStamp-> start.realUserId = %d", realUserId);
        ReturnMessage ret = new ReturnMessage();
        AppFactory.getConfUpdateTimeDao().clearConfUpdateTimeByUserId(realUserId);

        TimestampDAO timestampDao = AppFactory.getTimestampDAO();
        timestampDao.delete('f', realUserId, 0, 0);
        AppFactory.getTimestampDAO().delete('r', realUserId, 0, 0);

        putConfUpdateKey(realUserId, false);

        LogUtil.i(TAG, " resetAllTimeStamp-> end.realUserId = %d", realUserId);

        return ret;
    }

    /**
     * Thin logging wrapper around the client call; the server decides what counts as changed since
     * maxActionTime.
     */
    public ReturnMessage getChangedConfBriefList(int shareUserId, long maxActionTime) {
        LogUtil.i(TAG, " getChangedConfBriefList-> start.shareUserId = %d,actionTime = %d", shareUserId, maxActionTime);

        ReturnMessage ret = UCConfClient.getInstance().getChangedConfBriefList(shareUserId, maxActionTime);
        LogUtil.i(TAG, " getChangedConfBriefList-> end.");

        return ret;
    }

    /**
     * Thin logging wrapper; the returned body is a ConfBriefResponse, which getAllConfInfoList
     * casts it to.
     */
    public ReturnMessage getConfBriefList(int shareUserId, long startTime, long endTime) {
        LogUtil.i(TAG, " getConfBriefList-> start.shareUserId = %d,startTime = %d,endTime=%d", shareUserId, startTime, endTime);
        ReturnMessage ret = UCConfClient.getInstance().getConfBriefList(shareUserId, startTime, endTime);
        LogUtil.i(TAG, " getConfBriefList-> end");
        return ret;
    }

    /**
     * Collects unique positive event ids and requests details in batches of 200. Each batch is
     * saved by requestConferenceInfoByIds before the next batch starts. With 450 unique ids, two
     * batches of 200 go out in the loop and 50 go out afterwards. Any failing batch returns -1 at
     * once, and batches already saved stay in the DB. An empty brief list counts as success with
     * an empty list.
     */
    public ReturnMessage getConfDetailByBrief(int shareUserId, List<ConfBriefBean> confBriefList, long startTime, long endTime) {
        ReturnMessage ret = new ReturnMessage();
        if (VerifyUtil.isNullOrEmpty(confBriefList)) {
            ret.errorCode = 0;
            ret.body = new ArrayList<Conference>();
            return ret;
        }
        LogUtil.i(TAG, " getConfDetailByBrief-> begin.size=%d", confBriefList.size());

        List<Conference> conferences = new ArrayList<Conference>();
        int maxQueryNum = 200;
        List<Long> eventIds = new ArrayList<>();
        List<Long> recordIds = new ArrayList<>();
        for (ConfBriefBean bean : confBriefList) {
            if (bean.eventId <= 0) {
                continue;
            }
            // recordIds spans every batch, so an id that repeats after a flush is still skipped;
            // eventIds holds only the current batch.
            if (recordIds.contains(bean.eventId)) {
                continue;
            }
            eventIds.add(bean.eventId);
            recordIds.add(bean.eventId);
            if (eventIds.size() >= maxQueryNum) {
                ReturnMessage r = requestConferenceInfoByIds(shareUserId, startTime, endTime, eventIds);
                if (r != null && r.isSuccessFul()) {
                    if (r.body != null) {
                        conferences.addAll((List<Conference>) r.body);
                    }
                    // The batch is cleared only after success; a failure leaves the method through
                    // the else branch anyway.
                    eventIds.clear();
                } else {
                    ret.errorCode = -1;
                    return ret;
                }
            }
        }
        
        // handle left data
        if (eventIds.size() > 0) {
            ReturnMessage r = requestConferenceInfoByIds(shareUserId, startTime, endTime, eventIds);
            if (r != null && r.isSuccessFul()) {
                if (r.body != null) {
                    conferences.addAll((List<Conference>) r.body);
                }
            } else {
                ret.errorCode = -1;
                return ret;
            }
        }

        // Uses Conference's natural ordering, so callers get one sorted list no matter how the
        // batches arrived.
        Collections.sort(conferences);
        ret.errorCode = 0;
        ret.body = conferences;

        return ret;
    }
    
    /**
     * Zero or negative means the user's own calendar. This same test on the raw share id decides
     * elsewhere whether the device calendar is written.
     */
    private int getRealUserId(int shareUserId) {
        return shareUserId <= 0 ? MyApplication.getInstance().getLoginUserId() : shareUserId;
    }

    /**
     * Loads the page of up to 12 conferences ending at queryTopTime. If a stored range covers that
     * time, changes are synced and the local rows in that range are read. A full page is returned
     * directly. A shorter page moves the server request's upper bound down to where local data
     * runs out. After the server fetch, the covered range is extended and the page is read from
     * the DB with no lower bound.
     */
    public ReturnMessage pullDownHistoryConfList(long queryTopTime, int shareUserId, long filterEventId) {
        long startTimeWhenRequest = queryTopTime;
        long refTopExistConfId = 0;
        int realUserId = getRealUserId(shareUserId);
        ReturnMessage ret = AppFactory.getConfUpdateTimeDao().queryExistUpdateTime(queryTopTime, realUserId);
        if (ret != null && ret.isSuccessFul() && ret.body != null) {

            ConfUpdateTime confUpdateTime = (ConfUpdateTime) ret.body;

            startTimeWhenRequest = confUpdateTime.startTime;  // update elapse _time
            // A failed change sync sends control to the else branch, which requests from the range
            // start and drops the caller's filter id.
            ret = getChangedConfInfoList(shareUserId, queryTopTime); // 拉取时间戳之内变化的会
            if (ret != null && ret.isSuccessFul()) {
                // 从数据库查取符合条件的数据
                ret = queryConferenceListFromDB(realUserId,confUpdateTime.startTime, queryTopTime, 12, false, filterEventId);
                // 处理区间内本次刷新新增的会议
                long endTime = queryTopTime;
                if (ret != null && ret.isSuccessFul() && ret.body != null) {
                    List<Conference> confList = (List<Conference>)ret.body;
                    
                    // If the range holds no local conferences, the request starts at the range's
                    // own start. If it holds fewer than 12, the first listed conference supplies
                    // both the bound and the reference id, so the server continues from the local
                    // data.
                    if (VerifyUtil.isNullOrEmpty(confList)) {
                    	endTime = startTimeWhenRequest;
                    } else if (confList.size() < 12) {
                    	endTime = confList.get(0).startTime;
                    	refTopExistConfId = confList.get(0).eventID;//新增直播conf，设置refTopExistConfId
                    } else {
                    	return ret; // 查询到的数据超过了一页，则没有继续发起请求的必要
                    }
                }
                // If the DB query itself failed, endTime is still queryTopTime, so the server is
                // asked for the whole page below the top.
                startTimeWhenRequest = endTime;
            } else {
            	startTimeWhenRequest = confUpdateTime.startTime;
            	filterEventId = 0;
            }
        }

        // A start of zero with an end bound asks for older conferences. PULL_DOWN_HISTORY makes
        // requestConfList send the backward flag.
        ret = requestConfList(shareUserId, 0, startTimeWhenRequest, PULL_DOWN_HISTORY, refTopExistConfId); // 数据量不够
        if (ret != null && ret.isSuccessFul() && ret.body != null) {
            List<Conference> confList = (List<Conference>)ret.body;
            Conference[] minMaxConf = getMinMaxStartTimeConf(confList);
            // getMinMaxStartTimeConf never returns a two-element array containing nulls only when
            // a non-recurrent conference exists. If every fetched item is recurrent, no range is
            // stored.
            if (minMaxConf != null && minMaxConf.length == 2) {
                Conference minStartTimeConf = minMaxConf[0];
                if (minStartTimeConf != null) {
                    // Records from the first non-recurrent fetched conference in natural order up
                    // to the request bound. Recurring items are ignored because their start times
                    // do not mark the edge of the fetched page.
                    updateConfUpdateTime(realUserId, minStartTimeConf.startTime, startTimeWhenRequest);
                }
            }
        }

        // 查询一页数据, 包含已结束
        return queryConferenceListFromDB(realUserId, 0, queryTopTime, 12, false, filterEventId);
    }

    /**
     * Mirror of pullDownHistoryConfList for newer data. It uses the stored range's end, takes the
     * last listed local conference as the reference when the page is short, and asks the server
     * forward from a start time with no end. It then records [start, last non-recurrent start] and
     * reads an ascending page from queryBottomTime with no upper bound.
     */
    public ReturnMessage pullUpUpdateConfList(long queryBottomTime, int shareUserId, long filterEventId) {
        LogUtil.i(TAG, " pullUpUpdateConfList-> enter. startTime=%d,eventIdFilter=%d", queryBottomTime, filterEventId);
        // Used only for the elapsed-time log at the end.
        long startExecTime = System.currentTimeMillis();
        int realUserId = getRealUserId(shareUserId);
        long startTimeWhenRequest = queryBottomTime;
        long refBottomExistConfId = 0;
        ReturnMessage ret = AppFactory.getConfUpdateTimeDao().queryExistUpdateTime(queryBottomTime, realUserId);

        if (ret != null && ret.isSuccessFul() && ret.body != null) {

            ConfUpdateTime confUpdateTime = (ConfUpdateTime) ret.body;
            LogUtil.i(TAG," pullUpUpdateConfList-> Exist conf-Update-Time, getChangedConfInfoList!");
            startTimeWhenRequest = confUpdateTime.endTime;  // update elapse _time
            ret = getChangedConfInfoList(shareUserId, queryBottomTime); // 拉取时间戳之内变化的会
            if (ret != null && ret.isSuccessFul()) {
                ret = queryConferenceListFromDB(realUserId, queryBottomTime, confUpdateTime.endTime, 12, true, filterEventId); // 从数据库查取符合条件的数据
                // 处理区间内本次刷新新增的会议
                long startTime = queryBottomTime;
                if (ret != null && ret.isSuccessFul() && ret.body != null) {
                    List<Conference> confList = (List<Conference>)ret.body;
                    // No local rows means the server is asked from the range end. Fewer than 12
                    // means it is asked from the last listed conference's start, with that
                    // conference as the reference id.
                    if (VerifyUtil.isNullOrEmpty(confList)) {
                    	startTime = confUpdateTime.endTime;
                    } else if (confList.size() < 12) {
                    	Conference conf = confList.get(confList.size() - 1);
                    	startTime = conf.startTime;
                    	refBottomExistConfId = conf.eventID;//新增直播conf，设置refBottomExistConfId
                    } else {
                    	LogUtil.i(TAG," pullUpUpdateConfList-> getChangedConfInfoList success.existConfSize = %d", confList.size());
                        return ret;
                    }
                }
                // If the DB query failed, startTime is still queryBottomTime, so the whole page is
                // requested from the server.
                startTimeWhenRequest = startTime;
            } else {
            	LogUtil.i(TAG," pullUpUpdateConfList-> getChangedConfInfoList failed!");
            	startTimeWhenRequest = confUpdateTime.endTime;
            }
        }

        long eventIdFilter = refBottomExistConfId;
        long startTime = startTimeWhenRequest;
        LogUtil.i(TAG, " pullUpUpdateConfList-> requestConfList count=12.startTime = %d,eventIdFilter = %d", startTime, filterEventId);
        // A zero end means no upper bound. Any pull type other than PULL_DOWN_HISTORY selects the
        // forward flag.
        ret = requestConfList(shareUserId, startTime, 0, PULL_UP_UPDATE, eventIdFilter);
        if (ret != null && ret.isSuccessFul() && ret.body != null) {
            List<Conference> confList = (List<Conference>)ret.body;
            Conference[] minMaxConf = getMinMaxStartTimeConf(confList);
            if (minMaxConf != null && minMaxConf.length == 2) {
                Conference maxStartTimeConf = minMaxConf[1];
                if (maxStartTimeConf != null) {
                    LogUtil.i(TAG," pullUpUpdateConfList-> updateConfUpdateTime startTime = %d,endTime=%d", startTime, maxStartTimeConf.startTime);
                    // The stored range is [request start, start of the last non-recurrent fetched
                    // conference], so the next pull-up begins after it.
                    updateConfUpdateTime(realUserId, startTime, maxStartTimeConf.startTime);
                }
            }
        }

        //查询一页数据, 不包含已结束
        LogUtil.i(TAG, " pullUpUpdateConfList-> queryConferenceListFromDB .end");
        // Reads the page from the DB regardless of whether the server fetch succeeded, so cached
        // data is still shown when offline.
        ret = queryConferenceListFromDB(realUserId, queryBottomTime, 0, 12, true, filterEventId);
        long endExecTime = System.currentTimeMillis();

        LogUtil.i(TAG," pullUpUpdateConfList-> time diff =  %d (ms)", (endExecTime - startExecTime));
        return ret;
    }

    /**
     * Returns null for a user never synced; getChangedConfInfoList treats null the same as false.
     */
    public Boolean getConfUpdateValue(Integer userId) {
        return confUpdateMap.get(userId);
    }

    /**
     * Re-creates the map if it is null before storing.
     */
    public void putConfUpdateKey(Integer userId, Boolean value) {
        if (confUpdateMap == null) {
            confUpdateMap = new HashMap<Integer, Boolean>();
        }
        confUpdateMap.put(userId, value);
    }

    /**
     * Removing an entry makes the next getChangedConfInfoList for that user contact the server
     * again.
     */
    public void removeConfUpdateKey(Integer userId) {
        if (VerifyUtil.isNullOrEmpty(confUpdateMap)) {
            return;
        }
        confUpdateMap.remove(userId);
    }

    /**
     * Forces a fresh change sync for every user on their next load.
     */
    public void clearConfUpdateKey() {
        confUpdateMap.clear();
    }
    /**
     * Asks the server for up to 12 conferences around the given bounds and saves them. On a
     * successful save it returns the save result with its body replaced by the fetched list, which
     * the paging methods read to extend their covered range. A failed save returns the save result
     * without that list.
     */
    public ReturnMessage requestConfList(int shareUserId, long startTime, long endTime, int pullType, long eventIdFilter) {
        int realUserId = getRealUserId(shareUserId);
        LogUtil.i(TAG, " requestConfList->begin refresh " + realUserId + (" start Time:" + startTime + " endTime:" + endTime + " limit: 12"));

        // Maps the pull type to the boolean the client expects: true for anything but
        // PULL_DOWN_HISTORY.
        int type = 0;
        if (pullType != PULL_DOWN_HISTORY) {
            type = 1;
        }

        ReturnMessage ret = UCConfClient.getInstance()
                .requestConfList(shareUserId, startTime, endTime, 0, 12, eventIdFilter, type == 1);

        if (ret != null && ret.isSuccessFul() && ret != null) {
            List<Conference> conferenceList = (List<Conference>) ret.body;
            // saveOrUpdateConferenceList treats a null or empty list as nothing to do and returns
            // a message with code 0.
            ReturnMessage saveRet = saveOrUpdateConferenceList(shareUserId, conferenceList);
            if (saveRet != null && saveRet.isSuccessFul()) {
                saveRet.body = conferenceList;
                return saveRet;
            }

            return saveRet;
        }
        return ret;
    }
    
  
    /**
     * Sorts the caller's list in place, then returns the first and last non-recurrent conferences
     * in natural order. With [recurrent, A, B, recurrent] it returns {A, B}. Either element is
     * null when every conference is recurrent, and the whole result is null for an empty list.
     */
    private Conference[] getMinMaxStartTimeConf(List<Conference> confList) {
    	if (VerifyUtil.isNullOrEmpty(confList)) return null;
    	
    	Collections.sort(confList);//排序
    	
    	Conference minConf = null;
    	int index = 0;
    	for (; index < confList.size(); ++index) {
    		Conference conf = confList.get(index);
    		if (!conf.isRecurrent) {//取第一个非周期会议
    			minConf = conf;
    			break;
    		}
    	}
    	
    	Conference maxConf = null;
    	for (index = confList.size() - 1; index >= 0; --index) {
    		Conference conf = confList.get(index);
    		if (!conf.isRecurrent) {//取最后一个非周期会议
    			maxConf = conf;
    			break;
    		}
    	}
    	Conference[] confs = {minConf, maxConf};
    	return confs;
    }
    
    /**
     * Reads up to two conferences from the current time in seconds and returns the first, or null
     * when there are none or the query fails.
     */
    public Conference queryLatestNextConf(int shareUserId) {
        int realUserId = getRealUserId(shareUserId);
        long now = DateUtil.getCurrentTimeSeconds();
        ReturnMessage ret = AppFactory.getConferenceDAO().queryConferenceList(false, false, realUserId, now, 0, 2);
        if (ret != null && ret.isSuccessFul() && ret.body != null) {
            List<Conference> confList = (List<Conference>)ret.body;
            return VerifyUtil.isNullOrEmpty(confList) ? null :  confList.get(0);
        }
        return null;
    }
    
    /**
     * Tracks the share-list sync state: 1 while running, 2 after success, 0 on failure. A null or
     * empty server list deletes every stored share user, so the local list mirrors the server. On
     * success the caller gets the list read back from local storage rather than the raw server
     * body.
     */
    public ReturnMessage requestShareListFromServer() {
        ConferenceMgrImpl.getInstance().setFirstSyncShareListState(1);
        ReturnMessage ret = UCConfClient.getInstance().requestShareList();
        if (ret.isSuccessFul()) {
            if (ret.body != null) {
                List shareUserList = (List)ret.body;
                if (!VerifyUtil.isNullOrEmpty(shareUserList)) {
                    AppFactory.getConferenceDAO().saveShareList(shareUserList);
                } else {
                    AppFactory.getConferenceDAO().delAllShareUser();
                }
            } else {
                AppFactory.getConferenceDAO().delAllShareUser();
            }
            ConferenceMgrImpl.getInstance().setFirstSyncShareListState(2);
            return ConferenceMgrImpl.getInstance().getShareUserListFromLocal();
        } else {
            ConferenceMgrImpl.getInstance().setFirstSyncShareListState(0);
        }
        return ret;
    }

    /**
     * Passes the single id as a string, so no positive-id filtering or joining happens on this
     * path.
     */
    public ReturnMessage requestConferenceInfoById(int shareUderId, long startTime, long endTime, long eventId) {
        LogUtil.i(TAG, "requestConfDetailByEventId->shareUderId=%d,startTime=%d,endTime=%d,eventId=%d", shareUderId, startTime, endTime, eventId);
        ReturnMessage ret = requestConferenceInfoByIds(shareUderId, startTime, endTime,
                String.valueOf(eventId));
        LogUtil.i(TAG, "requestConfDetailByEventId->saveConference end");
        return ret;
    }
    
    /**
     * Joins the positive ids with ';' and drops the trailing separator, so [12, -3, 45] becomes
     * "12;45". A null or empty list, or one whose ids are all zero or less, gives an empty string.
     */
    public ReturnMessage requestConferenceInfoByIds(int shareUserId, long startTime, long endTime, List<Long> eventIds) {
        StringBuffer builder = new StringBuffer();
        String strEventIds = "";
        if (!VerifyUtil.isNullOrEmpty(eventIds)) {
            for (Long eventId : eventIds) {
                if (eventId <= 0) {
                    continue;
                }
                builder.append(eventId);
                builder.append(";");
            }
            strEventIds = builder.toString();
            if (strEventIds.endsWith(";")) {
                strEventIds = strEventIds.substring(0, strEventIds.length() - 1);
            }
        }
        return requestConferenceInfoByIds(shareUserId, startTime, endTime, strEventIds);
    }

    /**
     * Fetches details for the joined ids and saves them. It returns the save result with the
     * fetched list as its body. If the fetch fails or returns no body, it returns the client's
     * message unchanged and nothing is saved.
     */
    public ReturnMessage requestConferenceInfoByIds(int shareUserId, long startTime, long endTime, String eventIds) {
        LogUtil.d(TAG, "requestBatchConfDetail->start request conference detail.shareUserId = %d, eventIds = %s, startTime = %d, endTime = %d, eventId = %s", shareUserId, eventIds, startTime, endTime, eventIds);
        ReturnMessage ret = null;
        ret = UCConfClient.getInstance().requestConferenceDetail(shareUserId, startTime, endTime, eventIds);
        if (ret != null && ret.isSuccessFul() && ret.body != null) {
            List<Conference> conferences = (List<Conference>)ret.body;
            ReturnMessage r = saveOrUpdateConferenceList(shareUserId, conferences);
            if (r != null && r.isSuccessFul()) {
                r.body = conferences;
                return r;
            }

            return r;

        } else {
            LogUtil.i(TAG, "requestBatchConfDetail-> no conf return for");
        }

        return ret;
    }

    /**
     * Expands recurrences for the range before reading, so occurrence rows exist for the DAO
     * query. The time spent on the expansion and on the query is logged separately.
     */
    public ReturnMessage queryConferenceListFromDB(int shareUserId, long startTime, long endTime, int limit, boolean isAsc, long eventIdFilter) {
    	long startExecTime = System.currentTimeMillis();
    	calculateRecurrentTime(shareUserId, startTime, endTime);
    	long calculateTime = System.currentTimeMillis();
    	LogUtil.d(TAG, "queryConferenceListFromDB->calculateRecurrentTime time diff = %d", calculateTime - startExecTime);

    	ReturnMessage r = AppFactory.getConferenceDAO().queryConferenceList(shareUserId, startTime, endTime, limit, isAsc, eventIdFilter);
        long queryTime = System.currentTimeMillis();
    	LogUtil.d(TAG, "queryConferenceListFromDB->queryConferenceList time diff = %d", queryTime - calculateTime);

    	return r;
    }
    
    /**
     * Synchronized on the singleton, so single saves do not interleave. A recurring conference
     * with no occurrence list gets one generated before the save. When an exclusion is given, its
     * save result replaces the conference's save result, and the parent conference it names is
     * loaded so the device calendar can update both.
     */
    public synchronized ReturnMessage saveOrUpdateConference(int shareUserId, Conference conf, RecurrentConfExclude rce) {
        if(conf == null)
            return new ReturnMessage(-1);

        // The end time passed here is 0, unlike calculateRecurrentTime, which passes the query's
        // end time.
        if (conf.isRecurrent && VerifyUtil.isNullOrEmpty(conf.recurrentTimeList)) {
            List<RecurrentConfTime> confTimeList = ParseRecurrentTime.getInstance().getCandidates(conf, 0);
            conf.recurrentTimeList = confTimeList;
        }
        ReturnMessage ret = AppFactory.getConferenceDAO().saveOrUpdateConference(conf);
        Conference cycleConf = null; //union 回到日程
        if (rce != null) {
            ret = AppFactory.getConferenceDAO().saveRecurrentConfExcept(rce);
            if (ret != null && ret.isSuccessFul()) {
                ReturnMessage cycleRet = AppFactory.getConferenceDAO().queryConference(rce.eventId, 0);
                if (cycleRet != null && cycleRet.isSuccessFul()) {
                    cycleConf = (Conference)cycleRet.body; //union 回到日程
                }
            }
        }
       // Runs regardless of whether the save succeeded, and cancels the conferences whose parent
       // event id is this conference's id.
       if (conf.isChangedCycleRole()) {
            AppFactory.getConferenceDAO().cancelConfByParentEventId(conf.eventID);
        }

        if (ret != null && ret.isSuccessFul()) { //union 回到日程
                // Only the user's own calendar is mirrored to the device calendar; shared users'
                // conferences stay in the app store.
                if(shareUserId <= 0) {
                    List<Conference> confList = new ArrayList<Conference>();
                    confList.add(conf);
                    if(cycleConf != null)
                        confList.add(cycleConf);
                    CalendarUtil.syncWriteOrDeleteCalendar(confList, false);
                }
        }
        return ret;
    }

    /**
     * Saves in one DAO call, then mirrors the list to the device calendar only for the user's own
     * calendar. An empty input counts as success with code 0 and nothing is written.
     */
    public ReturnMessage saveOrUpdateConferenceList(int shareUserId, List<Conference> conferenceList) {
        LogUtil.i(TAG, "saveOrUpdateConferenceList enter");
        if (VerifyUtil.isNullOrEmpty(conferenceList)) {
            return new ReturnMessage(0);
        }
        ReturnMessage ret = AppFactory.getConferenceDAO().saveOrUpdateConferenceList(conferenceList);
        if (ret != null && ret.isSuccessFul()) {
            if(shareUserId <= 0) {
                CalendarUtil.syncWriteOrDeleteCalendar(conferenceList);
            }
        }
        return ret;
    }

    /**
     * Runs at most once per user while an 'r' timestamp exists. It fetches every recurring
     * conference, saves them, and stamps 'r' with the local clock in milliseconds, unlike the
     * server time used for 'f'. An empty server list leaves the successful client message as ret,
     * so the stamp is still written.
     */
    public ReturnMessage loadAllRecurrenceConf(int shareUserId) {
        LogUtil.i(TAG, " loadAllRecurrenceConf-> shareUserId= %d", shareUserId);
        int realUserId = getRealUserId(shareUserId);
        long actionTime = AppFactory.getTimestampDAO().queryMax('r', realUserId);
        ReturnMessage ret = new ReturnMessage();
        // resetAllTimeStamp deleting the 'r' row is what lets this method fetch again after error
        // 4055.
        if (actionTime > 0) {
            LogUtil.i(TAG, " loadAllRecurrenceConf-> actionTime= %d.already loaded.return", actionTime);
            ret.errorCode = 0;
            return ret;
        }

        ret = UCConfClient.getInstance().getAllRecurrenceConf(shareUserId, 0, 0);
        if (ret == null || !ret.isSuccessFul() || ret.body == null) {
            LogUtil.e(TAG, "loadAllRecurrenceConf-> failed");
            return ret;
        }
        List<Conference> list = (List<Conference>)ret.body;

        if(!VerifyUtil.isNullOrEmpty(list))
            ret = AppFactory.getConferenceDAO().saveOrUpdateConferenceList(list);
        if (ret != null && ret.isSuccessFul()) {
            AppFactory.getTimestampDAO().insertOrUpdate('r', realUserId, System.currentTimeMillis());
        }
        return ret;
    }

    /**
     * Cancelling one occurrence of a series (recurrent with a positive original start) only
     * records an exclusion and leaves the device calendar alone. Any other conference is cancelled
     * by id and removed from the device calendar for the user's own calendar. For a whole series,
     * the conferences whose parent event id is this conference's id are cancelled too.
     */
    public ReturnMessage cancelConf(int shareUserId, Conference conf) {
        ReturnMessage r = new ReturnMessage();
        if (conf.isRecurrent && conf.oriStartTime > 0) {
            RecurrentConfExclude rce = new RecurrentConfExclude(conf.eventID, conf.oriStartTime);
            r = AppFactory.getConferenceDAO().saveRecurrentConfExcept(rce);
        } else {
        	r = AppFactory.getConferenceDAO().cancelConf(conf.eventID);
            //联合日程用于删除的逻辑
            if (r != null && r.isSuccessFul() && shareUserId <= 0) {
                CalendarUtil.syncDeleteCalendar(conf);
            }
            if (conf.isRecurrent) { //取消周期会议
                AppFactory.getConferenceDAO().cancelConfByParentEventId(conf.eventID);
            }
        }
        return r;
    }
    
    /**
     * Runs the recurrence load for each contact in turn on the caller's thread. The logged-in user
     * is mapped to 0 so that their conferences take the own-calendar path.
     */
    public void loadAllRecurrenceConf(List<Contacter> shareuserList) {
    	if (VerifyUtil.isNullOrEmpty(shareuserList)) return;
    	
    	for (Contacter user : shareuserList) {
			int userId = user.userID == MyApplication.getInstance().getLoginUserId() ? 0 : user.userID;
			ConfCalendarMgr.getInstance().loadAllRecurrenceConf(userId);
		}
    }
}
