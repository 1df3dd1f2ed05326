/*
 * Stores and reads the local SQLite copy of contacts, organization staff, departments,
 * department–staff links and per-user custom tags, each public method being one self-contained
 * database operation. Each method that touches the database gets a handle from the shared
 * DBHelper, in most cases gives up with a code when the handle is null or isDBNotLock reports
 * false, runs its statements, and releases the handle through dbHelper.close in a finally block,
 * so no handle or cursor survives between calls. Results travel back in a ReturnMessage whose
 * integer errorCode is 0 on success and whose body carries the query result. Batch writes run
 * inside one transaction that commits only after the last statement. Rows are read back by column
 * index, so each projection array must stay in step with the cursor reader that consumes it.
 * Composite reads such as queryUserInfo chain other public queries, each opening and closing its
 * own handle.
 */
package com.sellelor.calendarsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.ContacterDetail;
import com.sellelor.calendarsdk.entity.CustomTag;
import com.sellelor.calendarsdk.entity.Department;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.StringUtil;
import com.sellelor.calendarsdk.util.VerifyUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

@NBSInstrumented
public class ContacterDAO {

    /**
     * Log tag handed to every LogUtil call in this class.
     */
    private static String TAG = "ContacterDAO";

    /**
     * Positional insert-or-replace statement for user_detail_extend, bound by
     * saveOrUpdateCustomTags; the bind array must supply values in exactly the listed column order
     * (_id, label, state, userid, value, scope, type). When the new row collides with an existing
     * one on a unique key, SQLite's REPLACE deletes the old row before inserting, so the whole row
     * is overwritten rather than merged.
     */
    private static final String CONTACTER_EXTEND_INSERT_SQL = new StringBuilder()
            .append("insert or replace into ").append("user_detail_extend")
            .append("(")
            .append("_id").append(',')
            .append("label").append(',')
            .append("state").append(',')
            .append("userid").append(',')
            .append("value").append(',')
            .append("scope").append(',')
            .append("type")
            .append(") values(?, ?, ?, ?, ?, ?, ?)")
            .toString();

    /**
     * Full-row insert-or-replace into contacter, bound by saveOrUpdateContacterList with one array
     * per staff member whose entries follow these columns one to one. Because REPLACE deletes a
     * conflicting row before inserting, a column not listed here, such as my_contacter, is not
     * carried over from the previous row of the same contacter; the update path in
     * saveOrUpdateContacter is the one that keeps unlisted columns.
     */
    private static final String CONTACTER_LIST_INSERT_UPDATE_SQL = new StringBuilder()
            .append("insert or replace into ").append("contacter")
            .append("(")
            .append("userid").append(',')
            .append("user_account").append(',')
            .append("real_name").append(',')
            .append("real_name_en").append(',')
            .append("dept_id").append(',')
            .append("dept_name").append(',')
            .append("position").append(',')
            .append("card_version").append(',')
            .append("description").append(',')
            .append("personal_sign").append(',')
            .append("fellow_num").append(',')
            .append("avatar_local_path").append(',')
            .append("avatar_url").append(',')
            .append("workphone").append(',')
            .append("mobilephone").append(',')
            .append("email").append(',')
            .append("superior_id").append(',')
            .append("superior_name").append(',')
            .append("birthday").append(',')
            .append("employed_date").append(',')
            .append("sex").append(',')
            .append("role").append(',')
            .append("ldap_flag").append(',')
            .append("site_id").append(',')
            .append("pbx_number").append(',')
            .append("pbx_status").append(',')
            .append("todo_task_status").append(",")
            .append("real_name_en_full")
            .append(") values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")
            .toString();

    /**
     * Insert-or-replace into organization_staff used by saveOrUpdateStaffList. The same eleven
     * columns, in the same order, form the projections in queryStaffListByIds and
     * querySonStaffList, and createStaffFromCursor reads them by index, so a column added here has
     * to be added at the same position in all of those places.
     */
    private static final String STAFF_LIST_INSERT_UPDATE_SQL = new StringBuilder()
            .append("insert or replace into ").append("organization_staff")
            .append("(")
            .append("user_id").append(',')
            .append("user_account").append(',')
            .append("display_name").append(',')
            .append("position").append(',')
            .append("mobile").append(',')
            .append("is_admin").append(',')
            .append("card_version").append(',')
            .append("avatar").append(',')
            .append("site_id").append(',')
            .append("email").append(',')
            .append("org_id")
            .append(") values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")
            .toString();

    private static final String[] CONTACTER_EXTEND_QUERY_COLUMNS = {
            "_id",
            "label",
            "state",
            "value",
            "scope",
            "type"
    };

    /**
     * Projection for a contacter without detail. createContacterFromCursor reads indexes 0 to 13
     * in this exact order, and the first fourteen entries of CONTACTER_QUERY_ALL_COLUMNS come from
     * here, so reordering this array silently shifts every value read back.
     */
    private static final String[] CONTACTER_QUERY_COLUMNS = {
            "userid",
            "user_account",
            "real_name",
            "real_name_en",
            "dept_id",
            "dept_name",
            "position",
            "card_version",
            "description",
            "personal_sign",
            "my_contacter",
            "avatar_local_path",
            "avatar_url",
            "site_id"
    };

    /**
     * Projection for the detail columns of a contacter; createContacterDetailFromCursor reads them
     * from index 0, and createContacterFullFromCursor reads them from index 14 onwards, after the
     * basic columns.
     */
    private static final String[] CONTACTER_DETAIL_QUERY_COLUMNS = {
            "workphone",
            "mobilephone",
            "email",
            "superior_id",
            "superior_name",
            "fellow_num",
            "birthday",
            "employed_date",
            "sex",
            "pbx_number",
            "pbx_status",
            "todo_task_status",
            "real_name_en_full"
    };

    /**
     * Basic columns followed by detail columns (indexes 0–13, then 14–26), the layout
     * createContacterFullFromCursor expects. The cast is needed because this ArrayUtils.addAll
     * overload is declared to return Object[].
     */
    private static final String[] CONTACTER_QUERY_ALL_COLUMNS = (String[]) ArrayUtils.addAll(CONTACTER_QUERY_COLUMNS, CONTACTER_DETAIL_QUERY_COLUMNS);

    /**
     * Links one user to one department; the OR IGNORE clause makes a pair that breaks a table
     * constraint be skipped instead of raising, so one rejected pair does not roll back the rest
     * of saveDeptStaffRelation.
     */
    private static final String INSERT_DEPT_STAFF_RELATION_SQL = new StringBuilder()
            .append("insert or ignore into ").append("dept_staff_relation")
            .append("(")
            .append("deptid").append(",")
            .append("userid")
            .append(") values(?,?)")
            .toString();

    /**
     * Removes every link of one department; saveDeptStaffRelation runs it first so the
     * department's staff set is replaced, not accumulated.
     */
    private static final String DELETE_DEPT_STAFF_RELATION_SQL = new StringBuilder()
            .append("DELETE FROM ").append("dept_staff_relation")
            .append(" WHERE ").append("deptid").append(" = ?")
            .toString();

    /**
     * Source of database handles. Each method fetches a handle, tests it with isDBNotLock and
     * returns it through close in its finally block; no handle is kept in this object between
     * calls.
     */
    protected DBHelper dbHelper = null;

    /**
     * Looks up the DBHelper for the given context once; every later operation draws its handles
     * from it.
     */
    public ContacterDAO(Context appContext) {
        this.dbHelper = DBHelper.getInstance(appContext);
        LogUtil.i(TAG, "Constructor->create ContacterDAO instance for db: %s", this.dbHelper);
    }


    /**
     * Upserts one contacter: it first updates the row with the same userid using only the fields
     * getContentValues chose to include, so unset fields keep their stored values, and inserts
     * only when no row matched. Tags in detail.user_tags are then rewritten through saveTags.
     * Returns 101 when the contacter is null or its realName is empty, 0 on success, -1 when the
     * insert yields no row id, 155 for a null or locked database, and 150, 151, 154 or 156 for the
     * exceptions mapped below.
     */
    public ReturnMessage saveOrUpdateContacter(Contacter contacter) {
        ReturnMessage retObj = null;
        SQLiteDatabase db = null;

        if(contacter == null || TextUtils.isEmpty(contacter.realName)) {
            LogUtil.w(TAG, "saveOrUpdateContacter->displayName of this user is empty, not save");
            return new ReturnMessage(101);
        }

        retObj = new ReturnMessage();
        try {
            db = this.dbHelper.getWritableDatabase();
            if((db == null) || (!this.dbHelper.isDBNotLock(db))) {
                retObj.errorCode = 155;
            } else {
                ContentValues values = getContentValues(contacter);
                // The id is concatenated directly into the clause; userID 15 gives userid=15.
                String whereClause = new StringBuilder().append("userid").append("=").append(contacter.userID).toString();

                int count;
                // Both branches run the same update with the same arguments, one directly on db
                // and one through NBSSQLiteInstrumentation; the same two-way pattern wraps every
                // query, insert, update and delete call in this class.
                if(!(db instanceof SQLiteDatabase)){
                    count = db.update("contacter", values, whereClause, null);
                }else{
                    count = NBSSQLiteInstrumentation.update(db, "contacter", values, whereClause, null);
                }
                // A count of zero means no row with this userid was updated, so the same values
                // are inserted; with CONFLICT_REPLACE a unique-key clash replaces the clashing row
                // instead of failing.
                if((count <= 0)) {
                    long rowID;
                    if(!(db instanceof SQLiteDatabase)){
                        rowID = db.insertWithOnConflict("contacter", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }else{
                        rowID = NBSSQLiteInstrumentation.insertWithOnConflict(db, "contacter", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    // insertWithOnConflict returns -1 when the row could not be inserted, which
                    // becomes errorCode -1 and skips the tag write.
                    if(rowID > 0) {
                        // saveTags opens its own handle and transaction, and its ReturnMessage is
                        // discarded, so a tag failure is only logged there and never changes this
                        // method's errorCode. When VerifyUtil.isNullOrEmpty reports the tag list
                        // empty, saveTags is not called and stored tags stay as they are.
                        if(contacter.detail != null && !VerifyUtil.isNullOrEmpty(contacter.detail.user_tags)) {
                            saveTags(contacter.userID, contacter.detail.user_tags);
                        }
                        retObj.errorCode = 0;
                    } else {
                        retObj.errorCode = -1;
                    }
                } else {
                    // 更新 User Tags
                    if(contacter.detail != null && !VerifyUtil.isNullOrEmpty(contacter.detail.user_tags)) {
                        saveTags(contacter.userID, contacter.detail.user_tags);
                    }
                    retObj.errorCode = 0;
                }
            }
        }catch (SQLiteConstraintException sce) {
            // Handlers run from most specific to the general Exception; most write methods here
            // reuse this mapping: constraint 154, disk full 151, IllegalStateException 150,
            // anything else 156.
            LogUtil.e(TAG, "saveOrUpdateContacter-> constraint exception:", sce);
            retObj.errorCode = 154;
        }catch (SQLiteFullException sfe) {
            LogUtil.e(TAG, "saveOrUpdateContacter-> sqlite full exception: %s", sfe.getMessage());
            retObj.errorCode = 151;
        }catch (IllegalStateException e){
            retObj.errorCode = 150;
            LogUtil.w(TAG, "saveOrUpdateContacterIllegalStateException=>", e);
        }catch (Exception e) {
            LogUtil.e(TAG, "saveOrUpdateContacter-> db exception: %s", e.getMessage());
            retObj.errorCode = 156;
        }finally {
            if(db != null) {
                this.dbHelper.close(db);
            }
        }
        return retObj;
    }

    /**
     * Sets superior_id and superior_name on the single contacter row whose userid is myID; myID 7
     * gives the clause userid = 7. Returns 0 when a row changed and -1 when none matched, which is
     * also the result when that contacter has not been stored yet.
     */
    public ReturnMessage updateContacterLeader(int superiorId, String superiorName, int myID){
        ReturnMessage retObj;
        SQLiteDatabase db = null;

        retObj = new ReturnMessage();
        ContentValues cValue = new ContentValues();
        cValue.put("superior_id", superiorId);
        cValue.put("superior_name", superiorName);
        String selection = String.format("%s = %d", "userid", myID);
        try{
            db = this.dbHelper.getWritableDatabase();
            if((db == null) || (!this.dbHelper.isDBNotLock(db))){
                retObj.errorCode = 155;
            }else{
                // update contacter lead info
                int row;
                if(!(db instanceof SQLiteDatabase)){
                    row = db.update("contacter", cValue, selection, null);
                }else{
                    row = NBSSQLiteInstrumentation.update(db, "contacter", cValue, selection, null);
                }
                if(row > 0){
                    LogUtil.d(TAG, "updateContacterLeader->update lead info success");
                    retObj.errorCode = 0;
                }else{
                    LogUtil.e(TAG, "updateContacterLeader->update lead info failure");
                    retObj.errorCode = -1;
                }
            }
        }catch (SQLiteConstraintException e){
            LogUtil.e(TAG, "updateContacterLeader-> constraint exception:", e);
            retObj.errorCode = 154;
        }catch (SQLiteFullException e){
            LogUtil.e(TAG, "updateContacterLeader-> sqlite full exception: %s", e.getMessage());
            retObj.errorCode = 151;
        }catch (IllegalStateException e){
            retObj.errorCode = 150;
            LogUtil.w(TAG, "updateContacterLeaderIllegalStateException=>", e);
        }catch (Exception e){
            LogUtil.e(TAG, "updateContacterLeader-> db exception: %s", e.getMessage());
            retObj.errorCode = 156;
        }finally {
            if(db != null) {
                this.dbHelper.close(db);
            }
        }
        return retObj;
    }

    /**
     * Writes the same superior pair as updateContacterLeader, but to every contacter whose dept_id
     * equals the third argument, leaving out the row whose userid equals superiorId, which would
     * otherwise be given its own id as superior_id.
     */
    public ReturnMessage saveOrUpdateContacter(int superiorId, String superiorName, int myID) {
        ReturnMessage retObj;
        SQLiteDatabase db = null;

        retObj = new ReturnMessage();
        ContentValues cValue = new ContentValues();
        cValue.put("superior_id", superiorId);
        cValue.put("superior_name", superiorName);
        // With superiorId 42 and myID 7 the clause reads dept_id = 7 and userid != 42.
        String selection = String.format("%s = %d and %s != %d","dept_id", myID, "userid", superiorId);
        try{
            db = this.dbHelper.getWritableDatabase();
            if((db == null) || (!this.dbHelper.isDBNotLock(db))){
                retObj.errorCode = 155;
            }else{
                // update contacter lead info
                int row;
                if(!(db instanceof SQLiteDatabase)){
                    row = db.update("contacter", cValue, selection, null);
                }else{
                    row = NBSSQLiteInstrumentation.update(db, "contacter", cValue, selection, null);
                }
                // update returns the number of changed rows, so zero matching rows yields -1 here.
                if(row > 0){
                    LogUtil.d(TAG, "saveOrUpdateContacter->update lead info success");
                    retObj.errorCode = 0;
                }else{
                    LogUtil.e(TAG, "saveOrUpdateContacter->update lead info failure");
                    retObj.errorCode = -1;
                }
            }
        }catch (SQLiteConstraintException e){
            LogUtil.e(TAG, "saveOrUpdateContacter-> constraint exception:", e);
            retObj.errorCode = 154;
        }catch (SQLiteFullException e){
            LogUtil.e(TAG, "saveOrUpdateContacter-> sqlite full exception: %s", e.getMessage());
            retObj.errorCode = 151;
        }catch (IllegalStateException e){
            retObj.errorCode = 150;
            LogUtil.e(TAG, "saveOrUpdateContacterIllegalStateException=>", e);
        }catch (Exception e){
            LogUtil.e(TAG, "saveOrUpdateContacter-> db exception: %s", e.getMessage());
            retObj.errorCode = 156;
        }finally {
            if(db != null) {
                this.dbHelper.close(db);
            }
        }
        return retObj;
    }

    /**
     * 批量保存或更新联系人列表
     */
    public ReturnMessage saveOrUpdateContacterList(List<Contacter> staffs) {
        // Writes a batch of contacters in one transaction with CONTACTER_LIST_INSERT_UPDATE_SQL,
        // replacing whole rows. Entries with an empty realName are skipped and not counted;
        // insertRowCount only feeds the log. Because the commit happens only after the loop, an
        // exception on any entry discards every row written for the batch. A null list, or an
        // entry with a name but a null detail, throws NullPointerException inside the try, which
        // maps to 156.
        ReturnMessage result = new ReturnMessage();
        SQLiteDatabase db = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            if( db != null && this.dbHelper.isDBNotLock(db)){
                // From here until setTransactionSuccessful all statements form one unit;
                // endTransaction in finally either commits them or rolls them back.
                db.beginTransaction();

                int insertRowCount = 0;
                Contacter staff = null;
                Object[] bindArgs = null;
                Iterator<Contacter> iter = staffs.iterator();
                while(iter.hasNext()) {
                    staff = iter.next();
                    if(TextUtils.isEmpty(staff.realName)) {
                        LogUtil.w(TAG, "saveOrUpdateContacterList->displayName of this user[%d] is empty, not save", staff.userID);
                        continue;
                    }

                    // The array is positional and must match the column list of
                    // CONTACTER_LIST_INSERT_UPDATE_SQL entry by entry; namePinyinFull is the only
                    // value turned from null into an empty string, every other null is bound as
                    // SQL NULL.
                    bindArgs = new Object[] {
                            staff.userID, staff.userAccount, staff.realName, staff.realNameEn,
                            staff.deptID, staff.deptName, staff.position, staff.cardVersion,
                            staff.description, staff.personal_sign, staff.detail.fellowNum, staff.avatarLocalPath,
                            staff.avatarUrl, staff.detail.workPhone, staff.detail.mobile, staff.detail.email,
                            staff.detail.superiorID, staff.detail.superiorName,staff.detail.birthday, staff.detail.employedDate,
                            staff.detail.sex,staff.detail.role,staff.detail.isLDAP, staff.siteID, staff.detail.pbxNumber,
                            staff.detail.pbxStatus, staff.detail.todoTaskStatus,staff.detail.namePinyinFull == null ? "" : staff.detail.namePinyinFull
                    };

                    db.execSQL(CONTACTER_LIST_INSERT_UPDATE_SQL, bindArgs);
                    insertRowCount ++;
                }
                // Reached only when every entry ran without throwing, so this marks the whole
                // batch for commit.
                db.setTransactionSuccessful();
                result.errorCode = 0;
                LogUtil.d(TAG, "saveOrUpdateContacterList -> insert rows = %d", insertRowCount);
            }else{
                LogUtil.d(TAG, "saveOrUpdateContacterList->db is null or locked");
                result.errorCode = 155;
            }
        }catch (SQLiteConstraintException e){
            LogUtil.e(TAG, "saveOrUpdateContacterList-> constraint exception:", e);
            result.errorCode = 154;
        }catch (SQLiteFullException e){
            LogUtil.e(TAG, "saveOrUpdateContacterList-> sqlite full exception: %s", e.getMessage());
            result.errorCode = 151;
        }catch (IllegalStateException e){
            result.errorCode = 150;
            LogUtil.e(TAG, "saveOrUpdateContacterListIllegalStateException=>", e);
        }catch (Exception e){
            LogUtil.e(TAG, "saveOrUpdateContacterList-> exception", e);
            result.errorCode = 156;
        }finally {
            // endTransaction without a prior setTransactionSuccessful rolls the batch back;
            // inTransaction guards the path where the database was locked and no transaction
            // began. Errors while closing are swallowed so they cannot replace the errorCode
            // already chosen.
            try{
                if(db != null){
                    if(db.inTransaction()){
                        db.endTransaction();
                    }
                    this.dbHelper.close(db);
                }
            }catch (Exception e){}

        }
        return result;
    }

    /**
     * Replaces the cached staff of one organization: inside one transaction it deletes every
     * organization_staff row whose org_id equals the deptID of the first list entry, then inserts
     * each entry, skipping those with an empty realName. Only the first entry decides what is
     * deleted, so entries carrying another org id are written without their old rows being
     * cleared. A null list passes the size guard and then throws on iterator, ending with 156.
     */
    public ReturnMessage saveOrUpdateStaffList(List<Contacter> staffs) {
        ReturnMessage result = new ReturnMessage();
        SQLiteDatabase db = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            if( db != null && this.dbHelper.isDBNotLock(db)){
                db.beginTransaction();

                int insertRowCount = 0;
                Contacter staff = null;
                Object[] bindArgs = null;

                if(staffs != null && staffs.size() > 0){
                    // Example: the first entry has deptID 30, so the clause is org_id=30 and every
                    // row cached for org 30 is removed before the new ones go in.
                    int oid = staffs.get(0).deptID;
                    String selection = "org_id" + "=" + oid;
                    if(!(db instanceof SQLiteDatabase)){
                        db.delete("organization_staff", selection, null);
                    }else{
                        NBSSQLiteInstrumentation.delete(db, "organization_staff", selection, null);
                    }
                }

                Iterator<Contacter> iter = staffs.iterator();
                while(iter.hasNext()) {
                    staff = iter.next();
                    if(TextUtils.isEmpty(staff.realName)) {
                        LogUtil.w(TAG, "saveOrUpdateStaffList->displayName of this user[%d] is empty, not save", staff.userID);
                        continue;
                    }

                    // Positional bind values following STAFF_LIST_INSERT_UPDATE_SQL; deptID
                    // becomes org_id, and mobile and email come from staff.detail.
                    bindArgs = new Object[] {
                            staff.userID, staff.userAccount, staff.realName, staff.position, staff.detail.mobile, staff
                            .isAdmin,staff.cardVersion, staff.avatarUrl, staff.siteID, staff.detail.email, staff.deptID
                    };

                    db.execSQL(STAFF_LIST_INSERT_UPDATE_SQL, bindArgs);
                    insertRowCount ++;
                }
                db.setTransactionSuccessful();
                result.errorCode = 0;
                LogUtil.d(TAG, "saveOrUpdateStaffList -> insert rows = %d", insertRowCount);
            }else{
                LogUtil.d(TAG, "saveOrUpdateStaffList->db is null or locked");
                result.errorCode = 155;
            }
        }catch (SQLiteConstraintException e){
            LogUtil.e(TAG, "saveOrUpdateStaffList-> constraint exception:", e);
            result.errorCode = 154;
        }catch (SQLiteFullException e){
            LogUtil.e(TAG, "saveOrUpdateStaffList-> sqlite full exception: %s", e.getMessage());
            result.errorCode = 151;
        }catch (IllegalStateException e){
            result.errorCode = 150;
            LogUtil.e(TAG, "saveOrUpdateStaffList->IllegalStateException=>", e);
        }catch (Exception e){
            LogUtil.e(TAG, "saveOrUpdateStaffList-> exception", e);
            result.errorCode = 156;
        }finally {
            try{
                if(db != null){
                    if(db.inTransaction()){
                        db.endTransaction();
                    }
                    this.dbHelper.close(db);
                }
            }catch (Exception e){}

        }
        return result;
    }

    /**
     * Returns the cached organization_staff rows whose user_id is in staffIds as a list of
     * Contacter built by createStaffFromCursor. A null or empty array yields -1 without opening
     * the database, and 157 means no stored row matched.
     */
    public ReturnMessage queryStaffListByIds(int[] staffIds){
        List<Contacter> resultList = null;

        if(staffIds == null || staffIds.length <= 0){
            return new ReturnMessage(-1);
        }

        // The ids are rendered by StringUtil.parseIntArrayToStr and written inline into the IN
        // clause; since they are ints no bind arguments are passed.
        String selection = String.format("%s IN (%s)", "user_id", StringUtil.parseIntArrayToStr(staffIds));

        // Despite its name this array is the column projection, not bind arguments; its order is
        // the index order createStaffFromCursor reads.
        String[] selectionArgs = {
                "user_id",
                "user_account",
                "display_name",
                "position",
                "mobile",
                "is_admin",
                "card_version",
                "avatar",
                "site_id",
                "email",
                "org_id"
        };
        ReturnMessage result = new ReturnMessage();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            db = this.dbHelper.getReadableDatabase();
            if((db == null) || (!this.dbHelper.isDBNotLock(db))) {
                LogUtil.w(TAG, "queryStaffListByIds->db is null or locked");
                result.errorCode = 155;
                return result;
            }

            if(!(db instanceof SQLiteDatabase)){
                cursor = db.query("organization_staff", selectionArgs, selection, null, null, null,
                        null);
            }else{
                cursor = NBSSQLiteInstrumentation.query(db, "organization_staff", selectionArgs, selection, null, null, null,
                        null);
            }

            // moveToFirst is false on an empty result, which takes the 157 branch; otherwise the
            // loop builds one Contacter per row until moveToNext fails.
            if((cursor != null) && (cursor.moveToFirst())){
                resultList = new ArrayList<Contacter>(cursor.getCount());
                while(true){
                    Contacter staff = createStaffFromCursor(cursor);
                    resultList.add(staff);
                    if(!cursor.moveToNext()){
                        break;
                    }
                }
                result.errorCode = 0;
                result.body = resultList;
            }else{
                LogUtil.w(TAG, "queryStaffListByIds->cursor is null or move to first fail");
                result.errorCode = 157;
            }
        }catch (IllegalStateException e){
            result.errorCode = 150;
            LogUtil.e(TAG, "queryStaffListByIds->IllegalStateException=>", e);
        }catch (Exception e){
            LogUtil.e(TAG, "queryStaffListByIds->exception", e);
            result.errorCode = 156;
        }finally {
            if(cursor != null) {
                cursor.close();
            }

            if(db != null) {
                this.dbHelper.close(db);
            }
        }

        return result;
    }

    /**
     * Inserts contacters in one transaction with CONFLICT_IGNORE, so a contacter already stored
     * under a clashing key keeps its existing row untouched; unlike saveOrUpdateContacter nothing
     * is updated. An ignored or failed insert returns -1 and is only logged, and the batch still
     * reports 0.
     */
    public ReturnMessage saveContacterList(List<Contacter> contacters) {
        ReturnMessage result = new ReturnMessage();
        SQLiteDatabase db = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            if( db != null && this.dbHelper.isDBNotLock(db)){
                db.beginTransaction();

                ContentValues values = null;
                long insertRowID = 0;
                for(Contacter contacter : contacters){
                    // getContentValues leaves out unset fields, so a newly inserted row gets
                    // whatever the table supplies for those columns.
                    values = getContentValues(contacter);

                    if(!(db instanceof SQLiteDatabase)){
                        insertRowID = db.insertWithOnConflict("contacter", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                    }else{
                        insertRowID = NBSSQLiteInstrumentation.insertWithOnConflict(db, "contacter", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                    }
                    if(insertRowID <= 0){
                        LogUtil.w(TAG, "saveContacterList->save contacter failure: %s", contacter);
                    }
                }
                db.setTransactionSuccessful();
                result.errorCode = 0;
            }else{
                LogUtil.d(TAG, "saveContacterList->db is null or locked");
                result.errorCode = 155;
            }
        }catch (SQLiteConstraintException e){
            LogUtil.e(TAG, "saveContacterList-> constraint exception:", e);
            result.errorCode = 154;
        }catch (SQLiteFullException e){
            LogUtil.e(TAG, "saveContacterList-> sqlite full exception: %s", e.getMessage());
            result.errorCode = 151;
        }catch (IllegalStateException e){
            result.errorCode = 150;
            LogUtil.e(TAG, "saveContacterListIllegalStateException=>", e);
        }catch (Exception e){
            LogUtil.e(TAG, "saveContacterList-> exception", e);
            result.errorCode = 156;
        }finally {
            try{
                if(db != null){
                    if(db.inTransaction()){
                        db.endTransaction();
                    }
                    this.dbHelper.close(db);
                }
            }catch (Exception e){}

        }
        return result;
    }

    /**
     * Collects the userid of every contacter flagged my_contacter = 1 into an int array in the
     * body. An empty result gives 158 rather than an empty array.
     */
    public ReturnMessage queryContacterUserIds() {
        ReturnMessage retObj = null;
        int[] resultIDs = null;
        String selection = String.format("%s = 1", "my_contacter");
        String[] selectionArgs = {
                "userid"
        };
        SQLiteDatabase db = null;
        Cursor cursor = null;
        retObj = new ReturnMessage();

        try {
            db = this.dbHelper.getReadableDatabase();
            if((db == null) || (!this.dbHelper.isDBNotLock(db))){
                retObj.errorCode = 155;
                return retObj;
            }

            if(!(db instanceof SQLiteDatabase)){
                cursor = db.query("contacter", selectionArgs, selection, null, null,
                        null, null);
            }else{
                cursor = NBSSQLiteInstrumentation.query(db, "contacter", selectionArgs, selection, null, null,
                        null, null);
            }

            if((cursor != null) && (cursor.moveToFirst())) {
                int arrayIndex = 0;
                // The array is sized from getCount before the loop and each row fills one slot, so
                // arrayIndex ends equal to the array length.
                resultIDs = new int[cursor.getCount()];
                do {
                    resultIDs[arrayIndex] = cursor.getInt(0);
                    arrayIndex++;
                } while (cursor.moveToNext());
                retObj.errorCode = 0;
                retObj.body = resultIDs;

                LogUtil.d(TAG, "queryContacterUserIds->query Contacter Ids success");
            } else {
                retObj.errorCode = 158;
                LogUtil.w(TAG, "queryContacterUserIds->query Contacter Ids failure, cursor is null or move to first failure");
            }
        }catch (IllegalStateException e){
            retObj.errorCode = 150;
            LogUtil.e(TAG, "queryContacterUserIdsIllegalStateException=>", e);
        }catch (Exception e) {
            retObj.errorCode = 156;
            LogUtil.e(TAG, "queryContacterUserIds->exception: %s", e.getMessage());
        }finally {
            if(cursor != null){
                cursor.close();
            }

            if(db != null) {
                this.dbHelper.close(db);
            }
        }

        return retObj;
    }

    /**
     * 根据联系人id查询联系人基本信息（不含详情）
     */
    public ReturnMessage queryContacter(int userId) {
        // Reads the basic columns of one contacter, without detail or tags, and returns it in the
        // body; 157 when no row has this userid. Any userId is accepted here, whereas
        // queryContacterDetail rejects non-positive ids with 101.
        String selection = String.format("%s = %d", "userid", userId);

        Cursor cursor = null;
        ReturnMessage retObj = new ReturnMessage();
        SQLiteDatabase db = null;
        try {
            db = this.dbHelper.getReadableDatabase();
            if((db == null) || (!this.dbHelper.isDBNotLock(db))) {
                LogUtil.w(TAG, "queryContacter->db is null or locked");
                retObj.errorCode = 155;
                return retObj;
            }

            String[] selectionArgs = CONTACTER_QUERY_COLUMNS;
            if(!(db instanceof SQLiteDatabase)){
                cursor = db.query("contacter", selectionArgs, selection, null, null, null, null);
            }else{
                cursor = NBSSQLiteInstrumentation.query(db, "contacter", selectionArgs, selection, null, null, null, null);
            }

            // Only the first matching row is turned into a Contacter.
            if ((cursor != null) && (cursor.moveToFirst())) {
                Contacter info = createContacterFromCursor(cursor);
                retObj.errorCode = 0;
                retObj.body = info;
            }else{
                LogUtil.w(TAG, "queryContacter->cursor is null or move to first fail");
                retObj.errorCode = 157;
            }
        }catch (IllegalStateException e){
            retObj.errorCode = 150;
            LogUtil.e(TAG, "queryContacterIllegalStateException=>", e);
        }catch (Exception e) {
            LogUtil.e(TAG, "queryContacter->exception", e);
            retObj.errorCode = 156;
        }finally {
            if(cursor != null){
                cursor.close();
            }
            if(db != null) {
                this.dbHelper.close(db);
            }
        }
        return retObj;
    }

    /**
     * 根据部门id查询职工id列表
     */
    public ReturnMessage queryStaffUserIds(int deptId){
        // Returns as an int array the userid of every link stored in dept_staff_relation for
        // deptId, the links written by saveDeptStaffRelation; 158 when the department has none.
        ReturnMessage result = new ReturnMessage();
        int[] tmpResult = null;
        String selection = String.format("%s = %d", "deptid", deptId);

        String[] selectionArgs = {
                "userid"
        };
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.dbHelper.getReadableDatabase();
            if((db == null) || (!this.dbHelper.isDBNotLock(db))) {
                result.errorCode = 155;
                return result;
            }

            if(!(db instanceof SQLiteDatabase)) {
                cursor = db.query("dept_staff_relation", selectionArgs, selection, null, null, null, null);
            }else{
                cursor = NBSSQLiteInstrumentation.query(db, "dept_staff_relation", selectionArgs, selection, null, null, null, null);
            }

            if((cursor != null) && (cursor.moveToFirst())) {
                int arrayIndex = 0;
                tmpResult = new int[cursor.getCount()];
                do {
                    tmpResult[arrayIndex] = cursor.getInt(0);
                    arrayIndex++;
                } while (cursor.moveToNext());
                result.errorCode = 0;
                result.body = tmpResult;
                LogUtil.d(TAG, "queryStaffUserIds->query staff Ids success");
            } else {
                result.errorCode = 158;
                LogUtil.w(TAG, "queryStaffUserIds->query staff Ids failure, cursor is null or move to first failure");
            }
        }catch (IllegalStateException e){
            result.errorCode = 150;
            LogUtil.e(TAG, "queryStaffUserIds->IllegalStateException=>", e);
        }catch (Exception e) {
            result.errorCode = 156;
            LogUtil.e(TAG, "queryStaffUserIds->exception: %s", e.getMessage());
        }finally {
            if(cursor != null){
                cursor.close();
            }

            if(db != null) {
                this.dbHelper.close(db);
            }
        }

        return result;
    }


    /**
     * 根据联系人编号查询联系人详情(userId必须指定)
     */
    public ReturnMessage queryContacterDetail(int userId){
        ReturnMessage result = null;
        // Non-positive ids are rejected with 101 before the database is opened.
        if (userId <= 0){
            return new ReturnMessage(101);
        }
        String selection = String.format("%s = %d", "userid", userId);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        result = new ReturnMessage();

        try{
            db = this.dbHelper.getReadableDatabase();
            if((db == null) || (!this.dbHelper.isDBNotLock(db))) {
                result.errorCode = 155;
                return result;
            }

            // The projection order must match createContacterDetailFromCursor, which reads from
            // index 0.
            String[] selectionArgs = CONTACTER_DETAIL_QUERY_COLUMNS;

            if(!(db instanceof SQLiteDatabase)){
                cursor = db.query("contacter", selectionArgs, selection, null, null,
                        null, null);
            }else{
                cursor = NBSSQLiteInstrumentation.query(db, "contacter", selectionArgs, selection, null, null,
                        null, null);
            }

            if ((cursor != null) && (cursor.moveToFirst())) {
                ContacterDetail detail = createContacterDetailFromCursor(cursor);
                result.body = detail;
                result.errorCode = 0;
            }else{
                result.errorCode = 157;
            }
        }catch (IllegalStateException e){
            result.errorCode = 150;
            LogUtil.e(TAG, "queryContacterDetail IllegalStateException=>", e);
        } catch (Exception e) {
            LogUtil.e(TAG, "queryConacterDetail->exception", e);
            result.errorCode = 156;
        }finally {
            try{
                if(cursor != null){
                    cursor.close();
                }

                if(db != null) {
                    this.dbHelper.close(db);
                }
            }catch (Exception e){}
        }
        return result;
    }

    /**
     * Assembles a full contacter from three separate queries, each with its own handle: basic
     * columns, then detail, then tags. A failure of either of the first two is returned as is,
     * carrying that query's errorCode; a failed tag query, including 157 for a user with no tags,
     * only leaves detail.user_tags null.
     */
    public ReturnMessage queryUserInfo(int userId){
        if (userId <= 0){
            return new ReturnMessage(101);
        }

        ReturnMessage result = queryContacter(userId);
        if(!result.isSuccessFul()){
            return result;
        }

        ReturnMessage detail = queryContacterDetail(userId);
        if(!detail.isSuccessFul()){
            return detail;
        }

        ReturnMessage tags = queryUserTags(userId);
        List<CustomTag> data = tags.isSuccessFul() ? (List<CustomTag>)tags.body : null;

        ReturnMessage retObj = new ReturnMessage();
        retObj.errorCode = 0;
        Contacter body = (Contacter) result.body;
        // The detail from the second query is attached to the contacter from the first, and the
        // tags to that detail, so the body is one nested Contacter.
        body.detail = (ContacterDetail) detail.body;
        body.detail.user_tags = data;
        retObj.body = body;

        return retObj;
    }

    /**
     * Lists every contacter flagged my_contacter = 1, ordered by real_name_en ascending, leaving
     * out the logged-in user. Returns 157 only when no flagged row exists; if the sole flagged row
     * is the logged-in user, the result is 0 with an empty list.
     */
    public ReturnMessage queryContacterList() {
        String selection = String.format("%s = 1", "my_contacter");
        String orderBy = String.format("%s asc", "real_name_en");

        Cursor cursor = null;
        ReturnMessage retObj = new ReturnMessage();
        SQLiteDatabase db = null;

        try {
            db = this.dbHelper.getReadableDatabase();
            if((db == null) || (!this.dbHelper.isDBNotLock(db))) {
                LogUtil.w(TAG, "queryContacterList->db is null or locked");
                retObj.errorCode = 155;
                return retObj;
            }

            String[] selectionArgs = CONTACTER_QUERY_COLUMNS;
            if(!(db instanceof SQLiteDatabase)) {
                cursor = db.query("contacter", selectionArgs, selection, null, null, null, orderBy);
            }else{
                cursor = NBSSQLiteInstrumentation.query(db, "contacter", selectionArgs, selection, null, null, null, orderBy);
            }

            if ((cursor != null) && (cursor.moveToFirst())) {
                List<Contacter> list = new ArrayList<Contacter>(cursor.getCount());
                Contacter viewer = null;
                // The login id is read once before the loop and rows with that userid are skipped:
                // with login id 12 and flagged rows 5, 12 and 20 the list holds 5 and 20.
                int myID = MyApplication.getInstance().getLoginUserId();
                while(true){
                    viewer = createContacterFromCursor(cursor);
                    if(myID != viewer.userID) {
                        list.add(viewer);
                    }
                    if(!cursor.moveToNext()){
                        break;
                    }
                }

                retObj.errorCode = 0;
                retObj.body = list;
                LogUtil.i(TAG, "queryContacterList->contacterList count:" + list.size());
            } else {
                LogUtil.d(TAG, "queryContacterList->cursor access error");
                retObj.errorCode = 157;
            }
        }catch (IllegalStateException e){
            retObj.errorCode = 150;
            LogUtil.e(TAG, "queryContacterListIllegalStateException=>", e);
        }catch (Exception e) {
            LogUtil.d(TAG, "queryContacterList->exception", e);
            retObj.errorCode = 156;
        }finally {
            if(cursor != null){
                cursor.close();
            }

            if(db != null) {
                this.dbHelper.close(db);
            }
        }

        return retObj;
    }

    /**
     * 更新个性签名
     */
    public ReturnMessage updatePersonSign(int userId, String personalSign){
        // Overwrites personal_sign for the contacter with this userid. A count of 0 passes the row
        // >= 0 test, so the call reports 0 even when no row matched.
        ReturnMessage retObj = new ReturnMessage();
        ContentValues values = new ContentValues();
        String whereClause = String.format("%s = %d", "userid", userId);
        values.put("personal_sign", personalSign);
        SQLiteDatabase db = null;
        try{
            db = this.dbHelper.getWritableDatabase();
            if((db == null) || (!this.dbHelper.isDBNotLock(db))) {
                retObj.errorCode = 155;
                return retObj;
            }

            int row;
            if(!(db instanceof SQLiteDatabase)){
                row = db.update("contacter", values, whereClause, null);
            }else{
                row = NBSSQLiteInstrumentation.update(db, "contacter", values, whereClause, null);
            }
            if (row >= 0) {
                retObj.errorCode = 0;
            }else{
                LogUtil.e(TAG, "updatePersonSign-> update row: %d ", row);
                retObj.errorCode = 159;
            }
        }catch (SQLiteConstraintException e){
            LogUtil.e(TAG, "updatePersonSign-> constraint exception", e);
            retObj.errorCode = 154;
        }catch (IllegalStateException e){
            retObj.errorCode = 150;
            LogUtil.e(TAG, "updatePersonSign=>",e);
        }catch (Exception e){
            LogUtil.e(TAG, "updatePersonSign-> db exception", e);
            retObj.errorCode = 156;
        }finally {
            if(db != null){
                this.dbHelper.close(db);
            }
        }
        return retObj;
    }

    /**
     * 更新常用联系人标志
     */
    public void setMyContacter(int userId, boolean isMyContacter) {
        // Sets or clears the my_contacter flag (stored as 1 or 0) on one contacter; this is the
        // flag queryContacterList and queryContacterUserIds filter on. Errors are only logged, and
        // a userId with no row changes nothing.
        ContentValues values = new ContentValues();
        values.put("my_contacter", isMyContacter ? 1 : 0);
        SQLiteDatabase db = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            if(db != null && this.dbHelper.isDBNotLock(db)) {
                String whereClause = String.format("%s = %d", "userid", userId).toString();
                int row;
                if(!(db instanceof SQLiteDatabase)){
                    row = db.update("contacter", values, whereClause, null);
                }else{
                    row = NBSSQLiteInstrumentation.update(db, "contacter", values, whereClause, null);
                }
                if (row >= 0) {
                    LogUtil.i(TAG, "setMyContacter-> update row: %d ", row);
                }
            }
        }catch (SQLiteConstraintException e){
            LogUtil.e(TAG, "setMyContacter-> constraint exception", e);
        }catch(IllegalStateException e){
            LogUtil.e(TAG, "setMyContacter=>", e);
        }catch (Exception e) {
            LogUtil.e(TAG, "setMyContacter-> db exception", e);
        }finally {
            if(db != null) {
                this.dbHelper.close(db);
            }
        }
    }

    /**
     * Sets or clears my_contacter on every contacter in contacterIds with a single update. A null
     * or empty array is logged and ignored; every other outcome is only logged, since the method
     * returns nothing.
     */
    public void setMyContacter(int[] contacterIds, boolean isMyContacter){
        if(contacterIds == null || contacterIds.length <= 0){
            LogUtil.e(TAG, "setMyContacterFlag->param of contacterIds is null");
            return;
        }

        ReturnMessage retObj = new ReturnMessage();
        ContentValues values = new ContentValues();
        values.put("my_contacter", isMyContacter ? 1 : 0);
        StringBuilder whereClause = new StringBuilder();
        whereClause.append("userid");
        whereClause.append(" in (");
        for(int k : contacterIds){
            whereClause.append(k);
            whereClause.append(',');
        }

        // Each id is followed by a comma, so the last comma is overwritten with the closing
        // parenthesis: ids {3, 8} give userid in (3,8).
        whereClause.setCharAt(whereClause.length() - 1, ')');

        SQLiteDatabase db = null;
        try{
            db = this.dbHelper.getWritableDatabase();
            if((db == null) || (!this.dbHelper.isDBNotLock(db))) {
                retObj.errorCode = 155;
                return;
            }

            int row;
            if(!(db instanceof SQLiteDatabase)){
                row = db.update("contacter", values, whereClause.toString(), null);
            }else{
                row = NBSSQLiteInstrumentation.update(db, "contacter", values, whereClause.toString(), null);
            }
            if (row >= 0) {
                retObj.errorCode = 0;
                LogUtil.i(TAG, "setMyContacterFlag-> update row: %d ", row);
            }else{
                retObj.errorCode = 159;
            }
        }catch (SQLiteConstraintException e){
            LogUtil.e(TAG, "setMyContacterFlag-> constraint exception", e);
            retObj.errorCode = 154;
        }catch(IllegalStateException e){
            retObj.errorCode = 150;
            LogUtil.e(TAG, "setMyContacterFlag->", e);
        }catch (Exception e){
            LogUtil.e(TAG, "setMyContacterFlag-> db exception", e);
            retObj.errorCode = 156;
        }finally {
            if(db != null){
                this.dbHelper.close(db);
            }
        }
    }

    /**
     * 更新个人头像
     * @param userId 用户id
     * @param avatarLocalPath 头像本地路径
     */
    public ReturnMessage updateHeadPortrait(int userId, String avatarLocalPath){
        // Stores the local path of the avatar image for one contacter. Returns 101 for a
        // non-positive id or an empty path, 0 when a row changed, and -1 when no contacter with
        // this id is stored.
        ReturnMessage retObj = new ReturnMessage();
        String whereClause;
        if(userId<=0||TextUtils.isEmpty(avatarLocalPath)){
            LogUtil.d(TAG, "updateHeadPortrait->userId = %d, avatarUrl = %s", userId, avatarLocalPath);
            return  new ReturnMessage(101);
        }
        whereClause = String.format("%s = %d", "userid", userId);
        ContentValues values = new ContentValues();
        values.put("avatar_local_path", avatarLocalPath);
        SQLiteDatabase db = null;
        try{
            db = this.dbHelper.getWritableDatabase();
            if((db == null) || (!this.dbHelper.isDBNotLock(db))) {
                LogUtil.d(TAG, "updateHeadPortrait->db is null or locked");
                retObj.errorCode = 155;
                return retObj;
            }

            int count;
            if(!(db instanceof SQLiteDatabase)){
                count = db.update("contacter", values, whereClause, null);
            }else{
                count = NBSSQLiteInstrumentation.update(db, "contacter", values, whereClause, null);
            }
            if(count > 0){
                retObj.errorCode = 0;
            }else{
                LogUtil.d(TAG, "updateHeadPortrait->error count = %d", count);
                retObj.errorCode = -1;
            }
        }catch (IllegalStateException e){
            retObj.errorCode = 150;
            LogUtil.e(TAG, "updateHeadPortraitIllegalStateException=>", e);
        }catch (Exception e){
            LogUtil.e(TAG, "updateHeadPortrait-> db exception", e);
            retObj.errorCode = 156;
        }finally {
            if(db != null){
                this.dbHelper.close(db);
            }
        }
        return retObj;
    }

    /**
     * 更新手机号码
     * @param userId 用户id
     * @param number 手机号码
     */
    public ReturnMessage updateMobileNumber(int userId, String number) {
        // Replaces mobilephone for one contacter, the column queryContacterByMobileNumber
        // searches. Returns 101 for a non-positive id or empty number, 0 when a row changed and -1
        // when none matched.
        ReturnMessage result = new ReturnMessage();
        if(userId <= 0 || TextUtils.isEmpty(number) ) {
            LogUtil.w(TAG, "updateMobileNumber->param not invalid, userId = %d, number = %s", userId, number);
            result.errorCode = 101;
            return result;
        }

        ContentValues values = new ContentValues();
        values.put("mobilephone", number);
        String whereClause = String.format("%s = %d", "userid", userId);

        SQLiteDatabase db = null;
        try{
            db = this.dbHelper.getWritableDatabase();
            if((db == null) || (!this.dbHelper.isDBNotLock(db))) {
                LogUtil.e(TAG, "updateMobileNumber->db is null or locked");
                result.errorCode = 155;
                return result;
            }

            int row;
            if(!(db instanceof SQLiteDatabase)){
                row = db.update("contacter", values, whereClause, null);
            }else{
                row = NBSSQLiteInstrumentation.update(db, "contacter", values, whereClause, null);
            }
            if (row > 0) {
                result.errorCode = 0;
            }else{
                result.errorCode = -1;
            }
        }catch (SQLException e){
            // SQLiteException extends android.database.SQLException, so any database error raised
            // by update lands here as 156 before the broader handlers are tried.
            LogUtil.e(TAG, "updateMobileNumber->exception", e);
            result.errorCode = 156;
        }catch (IllegalStateException e){
            result.errorCode = 150;
            LogUtil.e(TAG, "updateMobileNumberIllegalStateException=>", e);
        }catch (Exception e){
            result.errorCode = 156;
            LogUtil.e(TAG, "updateMobileNumberException=>", e);
        }finally {
            values.clear();
            if(db != null){
                this.dbHelper.close(db);
            }
        }
        return result;
    }

    /**
     * Single-account form of queryContactersByAccount: on success the body is narrowed from the
     * list to its first Contacter, and an empty list becomes -1 with a null body. Failures from
     * the list query pass through unchanged.
     */
    public ReturnMessage queryContacterByAccount(String userAccount) {
        if(TextUtils.isEmpty(userAccount)){
            LogUtil.w(TAG, "queryContacterByAccount-> param of userAccount is null");
            return new ReturnMessage(101);
        }

        ReturnMessage result = queryContactersByAccount(new String[]{userAccount});
        if(result.isSuccessFul()){
            List<Contacter> contacters = (List<Contacter>)result.body;
            if(contacters != null && contacters.size() > 0){
                // When several rows share the account, the first in real_name_en order is
                // returned.
                result.body = contacters.get(0);
            }else{
                result.errorCode = -1;
                result.body = null;
            }
        }
        return result;
    }

    /**
     * Finds contacters whose user_account matches any of the given accounts, sorted by
     * real_name_en, with basic columns only. Accounts are bound as arguments rather than written
     * into the SQL, and each is trimmed first, so surrounding whitespace is ignored. Returns 101
     * for null or empty input and 157 when nothing matches.
     */
    public ReturnMessage queryContactersByAccount(String[] accounts) {
        if(accounts == null || accounts.length <= 0){
            LogUtil.w(TAG, "queryContactersByAccount-> param of accounts is null or length less than 0");
            return new ReturnMessage(101);
        }

        // 账号以绑定参数传入
        String[] whereArgs = new String[accounts.length];
        StringBuilder selection = new StringBuilder();
        selection.append("user_account");
        selection.append(" in (");
        for(int k = 0; k < accounts.length; k++){
            // This runs before the try block, so a null element throws NullPointerException
            // straight to the caller instead of producing an errorCode.
            whereArgs[k] = accounts[k].trim();
            selection.append('?');
            selection.append(',');
        }
        // The loop leaves a trailing comma, which is removed before the list is closed: two
        // accounts give user_account in (?,?) with the trimmed values bound in order.
        selection.deleteCharAt(selection.length() - 1);
        selection.append(')');

        String orderBy = String.format("%s asc", "real_name_en");

        Cursor cursor = null;
        ReturnMessage retObj = new ReturnMessage();
        Contacter viewer = null;
        SQLiteDatabase db = null;

        try {
            db = this.dbHelper.getReadableDatabase();
            if((db == null) || (!this.dbHelper.isDBNotLock(db))) {
                LogUtil.w(TAG, "queryContacterList->db is null or locked");
                retObj.errorCode = 155;
                return retObj;
            }

            String[] selectionArgs = CONTACTER_QUERY_COLUMNS;
            if(!(db instanceof SQLiteDatabase)) {
                cursor = db.query("contacter", selectionArgs, selection.toString(), whereArgs, null, null, orderBy);
            }else{
                cursor = NBSSQLiteInstrumentation.query(db, "contacter", selectionArgs, selection.toString(), whereArgs, null, null, orderBy);
            }

            if ((cursor != null) && (cursor.moveToFirst())) {
                List<Contacter> list = new ArrayList<Contacter>(cursor.getCount());
                while(true){
                    viewer = createContacterFromCursor(cursor);
                    list.add(viewer);
                    if(!cursor.moveToNext()){
                        break;
                    }
                }

                retObj.errorCode = 0;
                retObj.body = list;
            } else {
                LogUtil.d(TAG, "queryContacterList->cursor access error");
                retObj.errorCode = 157;
            }
        }catch (IllegalStateException e){
            retObj.errorCode = 150;
            LogUtil.e(TAG, "queryContacterListIllegalStateException=>", e);
        }catch (Exception e) {
            LogUtil.d(TAG, "queryContacterList->exception", e);
            retObj.errorCode = 156;
        }finally {
            if(cursor != null){
                cursor.close();
            }

            if(db != null) {
                this.dbHelper.close(db);
            }
        }

        return retObj;
    }

    /**
     * Same result shape and codes as queryContactersByAccount but keyed by userid; the ints are
     * written straight into the IN list, so no bind arguments are passed. Ids {4, 9} give userid
     * in (4,9).
     */
    public ReturnMessage queryContactersByUserIds(int[] userIds){
        if(userIds == null || userIds.length <= 0){
            LogUtil.w(TAG, "queryContactersByUserIds-> param of userIds is null or length less than 0");
            return new ReturnMessage(101);
        }

        StringBuilder selection = new StringBuilder();
        selection.append("userid");
        selection.append(" in (");
        for(int k : userIds){
            selection.append(k);
            selection.append(',');
        }
        selection.deleteCharAt(selection.length() - 1);
        selection.append(')');

        String orderBy = String.format("%s asc", "real_name_en");

        Cursor cursor = null;
        ReturnMessage retObj = new ReturnMessage();
        Contacter viewer = null;
        SQLiteDatabase db = null;

        try {
            db = this.dbHelper.getReadableDatabase();
            if((db == null) || (!this.dbHelper.isDBNotLock(db))) {
                LogUtil.w(TAG, "queryContacterList->db is null or locked");
                retObj.errorCode = 155;
                return retObj;
            }

            String[] selectionArgs = CONTACTER_QUERY_COLUMNS;
            if(!(db instanceof SQLiteDatabase)) {
                cursor = db.query("contacter", selectionArgs, selection.toString(), null, null, null, orderBy);
            }else{
                cursor = NBSSQLiteInstrumentation.query(db, "contacter", selectionArgs, selection.toString(), null, null, null, orderBy);
            }

            if ((cursor != null) && (cursor.moveToFirst())) {
                List<Contacter> list = new ArrayList<Contacter>(cursor.getCount());
                while(true){
                    viewer = createContacterFromCursor(cursor);
                    list.add(viewer);
                    if(!cursor.moveToNext()){
                        break;
                    }
                }

                retObj.errorCode = 0;
                retObj.body = list;
            } else {
                LogUtil.d(TAG, "queryContacterList->cursor access error");
                retObj.errorCode = 157;
            }
        }catch (IllegalStateException e){
            retObj.errorCode = 150;
            LogUtil.e(TAG, "queryContacterListIllegalStateException=>", e);
        }catch (Exception e) {
            LogUtil.d(TAG, "queryContacterList->exception", e);
            retObj.errorCode = 156;
        }finally {
            if(cursor != null){
                cursor.close();
            }

            if(db != null) {
                this.dbHelper.close(db);
            }
        }

        return retObj;
    }


    /**
     * Looks up one contacter by pbx_number and returns it with both basic and detail fields
     * filled, using the combined projection. Returns 101 for an empty number, 158 when no row
     * matches and 156 for any exception, since only the general Exception is caught here.
     */
    public ReturnMessage queryContacterByPBXNumber(String pbxNumber) {
        ReturnMessage result = null;
        if(TextUtils.isEmpty(pbxNumber)){
            LogUtil.w(TAG, "queryContacterByPBXNumber->invalid param of pbxNumber empty");
            return new ReturnMessage(101);
        }

        Cursor cursor = null;
        SQLiteDatabase db = null;

        try {
            result = new ReturnMessage();

            db = this.dbHelper.getReadableDatabase();
            if((db == null) || (!this.dbHelper.isDBNotLock(db))) {
                LogUtil.w(TAG, "queryContacterByPBXNumber->db is null or locked, pbxNumber = %s", pbxNumber);
                // This method reports a null or locked database as 150, not the 155 used by most
                // other methods.
                result.errorCode = 150;
                return result;
            }

            // The full projection must stay in the order createContacterFullFromCursor reads:
            // basic columns first, then detail.
            String[] selectionArgs = CONTACTER_QUERY_ALL_COLUMNS;
            String selection = "pbx_number" + "=?";
            // The number is passed as a bind argument, so its characters are matched literally.
            String[] whereArgs = {pbxNumber};
            if(!(db instanceof SQLiteDatabase)){
                cursor = db.query("contacter", selectionArgs, selection, whereArgs, null,
                        null, null, null);
            }else{
                cursor = NBSSQLiteInstrumentation.query(db, "contacter", selectionArgs, selection, whereArgs, null,
                        null, null, null);
            }

            if ((cursor != null) && (cursor.moveToFirst())) {
                Contacter info = createContacterFullFromCursor(cursor);
                result.errorCode = 0;
                result.body = info;
            }else{
                LogUtil.w(TAG, "queryContacterByPBXNumber->not found contacter by pbxNumber: %s", pbxNumber);
                result.errorCode = 158;
            }
        }  catch (Exception e) {
            LogUtil.e(TAG, "queryContacterByPBXNumber->exception: %s", e.getMessage());
            result.errorCode = 156;
        }finally {
            if(cursor != null){
                cursor.close();
            }

            if(db != null) {
                this.dbHelper.close(db);
            }
        }
        return result;
    }


    /**
     * Same lookup as queryContacterByPBXNumber but on mobilephone, with the same codes: 101 for an
     * empty number, 150 for a null or locked database, 158 when nothing matches and 156 on
     * exceptions. Only the first matching row is returned when several contacters share a number.
     */
    public ReturnMessage queryContacterByMobileNumber(String mobile) {
        ReturnMessage result = null;
        if(TextUtils.isEmpty(mobile)){
            LogUtil.w(TAG, "queryContacterByMobileNumber->invalid param of pbxNumber empty");
            return new ReturnMessage(101);
        }

        Cursor cursor = null;
        SQLiteDatabase db = null;

        try {
            result = new ReturnMessage();

            db = this.dbHelper.getReadableDatabase();
            if((db == null) || (!this.dbHelper.isDBNotLock(db))) {
                LogUtil.w(TAG, "queryContacterByMobileNumber->db is null or locked, pbxNumber = %s", mobile);
                result.errorCode = 150;
                return result;
            }

            String[] selectionArgs = CONTACTER_QUERY_ALL_COLUMNS;
            String selection = "mobilephone" + "=?";
            String[] whereArgs = {mobile};
            if(!(db instanceof SQLiteDatabase)){
                cursor = db.query("contacter", selectionArgs, selection, whereArgs, null,
                        null, null, null);
            }else{
                cursor = NBSSQLiteInstrumentation.query(db, "contacter", selectionArgs, selection, whereArgs, null,
                        null, null, null);
            }

            if ((cursor != null) && (cursor.moveToFirst())) {
                Contacter info = createContacterFullFromCursor(cursor);
                result.errorCode = 0;
                result.body = info;
            }else{
                LogUtil.w(TAG, "queryContacterByMobileNumber->not found contacter by pbxNumber: %s", mobile);
                result.errorCode = 158;
            }
        }  catch (Exception e) {
            LogUtil.e(TAG, "queryContacterByMobileNumber->exception: %s", e.getMessage());
            result.errorCode = 156;
        }finally {
            if(cursor != null){
                cursor.close();
            }

            if(db != null) {
                this.dbHelper.close(db);
            }
        }
        return result;
    }


    /**
     * 更新自定义标签
     */
    public ReturnMessage updateTag (CustomTag data){
        // Rewrites tag_value of the user_detail_tags row identified by the tag's userId and tagId.
        // The update runs in its own transaction, and the method reports 0 whenever no exception
        // occurs, including when no row matched.
        ReturnMessage result = null;

        if(data == null){
            LogUtil.d(TAG, "updateTags->param is empty");
            return new ReturnMessage(101);
        }

        result = new ReturnMessage();

        SQLiteDatabase db = null;
        try{
            db = this.dbHelper.getWritableDatabase();
            if((db == null) || (!this.dbHelper.isDBNotLock(db))){
                LogUtil.e(TAG, "updateTags->db is null or locked");
                result.errorCode = 155;
                return result;
            }

            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("tag_value", data.tagValue);

            // For userId 5 and tagId 2 the clause is user_id = 5 and tag_id = 2.
            String where = String.format("%s = %d and %s = %d", "user_id", data.userId,
                    "tag_id", data.tagId);

            int row ;
            if(!(db instanceof SQLiteDatabase)){
                row = db.update("user_detail_tags", values, where, null);
            }else{
                row = NBSSQLiteInstrumentation.update(db ,"user_detail_tags", values, where, null);
            }
            if(row >= 0){
                result.errorCode = 0;
            }

            db.setTransactionSuccessful();
            LogUtil.i(TAG, "updateTags->update custom tag successful,user_id = %d,tagValue =s%", data.userId, data.tagValue);
            result.errorCode = 0;
        }catch (SQLException e){
            LogUtil.e(TAG, "updateTags->sql exception", e);
            result.errorCode = 156;
        }catch (IllegalStateException e){
            result.errorCode = 150;
            LogUtil.e(TAG, "updateTags->IllegalStateException=>", e);
        }catch (Exception e){
            LogUtil.e(TAG, "updateTags->exception", e);
            result.errorCode = 156;
        }finally {
            try{
                if(db != null){
                    if(db.inTransaction()){
                        db.endTransaction();
                    }
                    this.dbHelper.close(db);
                }
            }catch (Exception e){}
        }
        return result;

    }

    /**
     * 先删除当前用户所有标签，再插入
     */
    public ReturnMessage saveTags (int userId,List <CustomTag> data){
        // Replaces all tags of one user: inside one transaction it deletes every user_detail_tags
        // row with this user_id and inserts the given list. If any insert throws, the transaction
        // rolls back and the earlier tags survive intact. Each inserted row takes the tag's own
        // userId field, not the argument, and queryUserTags finds rows by that stored value.
        ReturnMessage result = null;

        // A non-positive id or a null or empty list returns 101 and leaves stored tags as they
        // are, so this method cannot clear a user's tags.
        if(userId <= 0 || data == null || data.size() <=0){
            LogUtil.d(TAG, "saveOrUpdateTags->param is empty, userId = "+userId+",data = "+data);
            return new ReturnMessage(101);
        }

        result = new ReturnMessage();

        SQLiteDatabase db = null;
        try{
            db = this.dbHelper.getWritableDatabase();
            if((db == null) || (!this.dbHelper.isDBNotLock(db))){
                LogUtil.e(TAG, "saveOrUpdateTags->db is null or locked");
                result.errorCode = 155;
                return result;
            }

            db.beginTransaction();

            String where = "user_id" + "=" +userId;
            if(!(db instanceof SQLiteDatabase)){
                db.delete("user_detail_tags", where, null);
            }else{
                NBSSQLiteInstrumentation.delete(db, "user_detail_tags", where, null);
            }

            // A plain INSERT, not OR REPLACE: a row that breaks a constraint throws an
            // SQLException subclass, which maps to 156 and rolls back the preceding delete as
            // well.
            String sql = new StringBuilder ()
                    .append("insert into ").append("user_detail_tags")
                    .append("(")
                    .append("tag_id").append(',')
                    .append("tag_name").append(',')
                    .append("tag_value").append(',')
                    .append("is_edit").append(',')
                    .append("tag_order").append(',')
                    .append("user_id").append(',')
                    .append("tag_value_length").append(',')
                    .append("tag_code")
                    .append(") values(?, ?, ?, ?, ?, ?, ?, ?)")
                    .toString();

            for(CustomTag tag:data){
                // Bind values follow the column list above position by position.
                db.execSQL(sql, new Object[]{tag.tagId, tag.tagName, tag.tagValue, tag.is_edit, tag.tag_order, tag.userId, tag.value_length, tag.tag_code});
            }

            db.setTransactionSuccessful();
            LogUtil.d(TAG, "saveOrUpdateTags->save custom tags successful, count = %d , user_id = %d", data.size(), userId);
            result.errorCode = 0;
        }catch (SQLException e){
            LogUtil.e(TAG, "saveOrUpdateTags->sql exception", e);
            result.errorCode = 156;
        }catch (IllegalStateException e){
            result.errorCode = 150;
            LogUtil.e(TAG, "saveOrUpdateTags->IllegalStateException=>", e);
        }catch (Exception e){
            LogUtil.e(TAG, "saveOrUpdateTags->exception", e);
            result.errorCode = 156;
        }finally {
            try{
                if(db != null){
                    if(db.inTransaction()){
                        db.endTransaction();
                    }
                    this.dbHelper.close(db);
                }
            }catch (Exception e){}
        }
        return result;
    }

    /**
     * 批量保存自定义标签
     */
    public ReturnMessage saveOrUpdateCustomTags(Collection<CustomTag> data){
        // Upserts tag definitions into user_detail_extend with CONTACTER_EXTEND_INSERT_SQL in one
        // transaction; saveTags, by contrast, writes user_detail_tags. Nothing is deleted first,
        // so rows absent from the collection stay in place. Returns 101 for a null or empty
        // collection.
        ReturnMessage result = null;

        if(data == null || data.size() <= 0){
            LogUtil.d(TAG, "saveOrUpdateCustomTags->param is empty, data = "+data);
            return new ReturnMessage(101);
        }

        result = new ReturnMessage();

        SQLiteDatabase db = null;
        try{
            db = dbHelper.getWritableDatabase();
            if((db == null) || (!this.dbHelper.isDBNotLock(db))){
                LogUtil.e(TAG, "saveCustomTags->db is null or locked");
                result.errorCode = 155;
                return result;
            }
            db.beginTransaction();
            for(CustomTag tag: data){
                // tagId fills _id, tagName fills label and tagValue fills value, following the
                // statement's column order.
                Object[] bindArgs = new Object[]{tag.tagId, tag.tagName, tag.state, tag.userId, tag.tagValue,tag.tagScope, tag.tagType};
                db.execSQL(CONTACTER_EXTEND_INSERT_SQL, bindArgs);
            }
            db.setTransactionSuccessful();
            result.errorCode = 0;
        }catch (SQLException e){
            LogUtil.e(TAG, "saveCustomTags->sql exception", e);
            result.errorCode = 156;
        }catch (IllegalStateException e){
            result.errorCode = 150;
            LogUtil.e(TAG, "saveCustomTagsIllegalStateException=>", e);
        }catch (Exception e){
            LogUtil.e(TAG, "saveCustomTags->exception", e);
            result.errorCode = 156;
        }finally {
            try{
                if(db != null){
                    if(db.inTransaction()){
                        db.endTransaction();
                    }
                    this.dbHelper.close(db);
                }
            }catch (Exception e){}
        }
        return result;
    }

    /**
     * 根据标签code和标签值查询标签
     */
    public ReturnMessage queryTagByTagValue (String code,String name){
        // Finds a user_detail_tags row by tag_code and tag_value together and returns the first
        // match as a CustomTag including its user id. A null database and an empty result both
        // report 157.
        ReturnMessage result = new ReturnMessage();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try{
            db = this.dbHelper.getReadableDatabase();
            if(db == null){
                LogUtil.w(TAG, "queryTagByTagValue->db is null");
                result.errorCode = 157;
                return result;
            }

            String[] columnNames = {
                    "tag_id",
                    "tag_name",
                    "tag_value",
                    "is_edit",
                    "tag_value_length",
                    "tag_code",
                    "user_id",
            };
            String whereClause = "tag_code" + "=?" + " AND " +
                    "tag_value" + "=?";
            // String.valueOf turns a null argument into the text null, so a null code or value is
            // searched for as that four-letter string rather than matching SQL NULL.
            String[] whereArgs = {String.valueOf(code), String.valueOf(name)};
            if(!(db instanceof SQLiteDatabase)){
                cursor = db.query("user_detail_tags", columnNames, whereClause, whereArgs, null, null, null);
            }else{
                cursor = NBSSQLiteInstrumentation.query(db, "user_detail_tags", columnNames, whereClause, whereArgs, null, null, null);
            }
            if(cursor != null && cursor.moveToFirst()){
                CustomTag tag = new CustomTag();
                // Indexes follow columnNames above, from 0 for tag_id to 6 for user_id.
                tag.tagId = cursor.getInt(0);
                tag.tagName = cursor.getString(1);
                tag.tagValue = cursor.getString(2);
                tag.is_edit = cursor.getInt(3);
                tag.value_length = cursor.getInt(4);
                tag.tag_code = cursor.getString(5);
                tag.userId = cursor.getInt(6);

                result.errorCode = 0;
                result.body = tag;
            }else{
                LogUtil.d(TAG, "queryTagByTagValue->cursor access error");
                result.errorCode = 157;
            }
        }catch (IllegalStateException e){
            result.errorCode = 150;
            LogUtil.e(TAG, "queryTagByTagValue IllegalStateException=>", e);
        }catch (Exception e){
            LogUtil.d(TAG, "queryTagByTagValue->exception", e);
            result.errorCode = 156;
        } finally{
            if(cursor != null){
                cursor.close();
            }

            if(db != null){
                this.dbHelper.close(db);
            }
        }

        return result;

    }

    /**
     * Returns all user_detail_tags rows of one user ordered by tag_order ascending, the list
     * queryUserInfo attaches to a contacter's detail. A null or locked database and an empty
     * result both report 157, so callers cannot tell them apart by code.
     */
    public ReturnMessage queryUserTags(int userId){
        ReturnMessage result = new ReturnMessage();
        SQLiteDatabase db = null;
        String whereClause = String.format("%s = %d", "user_id", userId);
        String orderby = String.format("%s asc", "tag_order");
        Cursor cursor = null;

        try{
            db = dbHelper.getReadableDatabase();
            if(db == null || !dbHelper.isDBNotLock(db)){
                LogUtil.w(TAG, "queryUserTags->db is null");
                result.errorCode = 157;
                return result;
            }

            String[] columnNames = {
                    "tag_id",
                    "tag_name",
                    "tag_value",
                    "is_edit",
                    "tag_value_length",
                    "tag_code",
                    "tag_order",
            };
            if(!(db instanceof SQLiteDatabase)){
                cursor = db.query("user_detail_tags", columnNames, whereClause, null, null, null, orderby);
            }else{
                cursor = NBSSQLiteInstrumentation.query(db, "user_detail_tags", columnNames, whereClause, null, null, null, orderby);
            }
            if(cursor != null && cursor.moveToFirst()){
                List<CustomTag> list = new ArrayList<CustomTag>(cursor.getCount());
                // Indexes 0 to 5 are read in columnNames order.
                do{
                    CustomTag tag = new CustomTag();
                    tag.tagId = cursor.getInt(0);
                    tag.tagName = cursor.getString(1);
                    tag.tagValue = cursor.getString(2);
                    tag.is_edit = cursor.getInt(3);
                    tag.value_length = cursor.getInt(4);
                    tag.tag_code = cursor.getString(5);
                    list.add(tag);
                }while (cursor.moveToNext());
                result.errorCode = 0;
                result.body = list;
            }else{
                LogUtil.d(TAG, "queryUserTags->cursor access error");
                result.errorCode = 157;
            }
        }catch (IllegalStateException e){
            result.errorCode = 150;
            LogUtil.e(TAG, "queryUserTags IllegalStateException=>", e);
        }catch (Exception e){
            LogUtil.d(TAG, "queryUserTags->exception", e);
            result.errorCode = 156;
        }finally{
            if(cursor != null){
                cursor.close();
            }
            if(db != null){
                dbHelper.close(db);
            }
        }
        return result;
    }

    /**
     * 本地表查询，参数指定idList，返回结果本地不存在的idList
     */
    public int[] queryLocalNotExistsIds(int[] userIds){
        // Returns the subset of userIds that have no row in contacter, keeping their original
        // order. A null or empty input is returned as given; a null or locked database, a null
        // cursor or any exception yields null, which callers must tell apart from an empty array.
        if(userIds == null || userIds.length <= 0){
            LogUtil.w(TAG, "queryLocalNotExistsIds->invalid param of userids null");
            return userIds;
        }

        int[] result = null;
        Cursor cursor = null;

        SQLiteDatabase db = null;
        try {
            String whereClause = "userid" + " in (" + StringUtil.parseIntArrayToStr(userIds) + ")";

            db = this.dbHelper.getReadableDatabase();
            if((db == null) || (!this.dbHelper.isDBNotLock(db))) {
                LogUtil.w(TAG, "queryLocalNotExistsIds->db is null");
                return result;
            }

            String[] selectColumns = {"userid"};

            if(!(db instanceof SQLiteDatabase)){
                cursor = db.query("contacter", selectColumns, whereClause, null, null, null, null);
            }else{
                cursor = NBSSQLiteInstrumentation.query(db, "contacter", selectColumns, whereClause, null, null, null, null);
            }

            if ((cursor != null)){
                if(cursor.moveToFirst()){
                    do {
                        // ArrayUtils.removeElement returns a new array without the first
                        // occurrence of the value: for input {3, 5, 7} with 5 stored locally the
                        // result is {3, 7}. An id passed twice loses one copy per matching row
                        // returned.
                        userIds = ArrayUtils.removeElement(userIds, cursor.getInt(0));
                    } while (cursor.moveToNext());
                }else{
                    LogUtil.w(TAG, "queryLocalNotExistsIds->cursor move to first fail");
                }
                // When no id is stored, moveToFirst fails and the whole input comes back
                // unchanged.
                result = userIds;
            } else {
                LogUtil.w(TAG, "queryLocalNotExistsIds->cursor is null");
            }
        }catch (Exception e) {
            LogUtil.e(TAG, "queryLocalNotExistsIds->exception: %s", e.getMessage());
        }finally {
            if(cursor != null){
                cursor.close();
            }

            if(db != null) {
                this.dbHelper.close(db);
            }
        }

        return result;
    }

    /**
     * 根据游标创建联系人基本信息
     */
    private Contacter createContacterFromCursor(Cursor cursor) {
        // Fills a Contacter from the current cursor row, reading indexes in
        // CONTACTER_QUERY_COLUMNS order through a running counter, so the projection and this
        // sequence must change together. It also derives realPinyin from real_name_en.
        Contacter info = new Contacter();
        int idx = 0;
        info.userID = cursor.getInt(idx++);
        info.userAccount = cursor.getString(idx++);
        info.realName = cursor.getString(idx++);
        info.realNameEn = cursor.getString(idx++);
        // realPinyin is the upper-cased first character of real_name_en when that is a letter A–Z,
        // otherwise #: abc gives A, while a null or empty name or one starting with a digit, such
        // as 3ab, gives #.
        if(info.realNameEn == null || "".equals(info.realNameEn)||!info.realNameEn.substring(0,1).toUpperCase().matches("[A-Z]")){
            info.realPinyin = "#";
        }else{
            info.realPinyin = info.realNameEn.substring(0,1).toUpperCase();
        }
        info.deptID = cursor.getInt(idx++);
        info.deptName = cursor.getString(idx++);
        info.position = cursor.getString(idx++);
        info.cardVersion = cursor.getLong(idx++);
        info.description = cursor.getString(idx++);
        info.personal_sign = cursor.getString(idx++);
        // my_contacter is stored as an integer; only 1 counts as true.
        info.isMyContacter = (cursor.getInt(idx++) == 1);
        info.avatarLocalPath = cursor.getString(idx++);
        info.avatarUrl = cursor.getString(idx++);
        info.siteID = cursor.getInt(idx++);
        return info;
    }

    /**
     * Reads the thirteen detail columns from index 0 in CONTACTER_DETAIL_QUERY_COLUMNS order, so
     * it needs a cursor projected with exactly that array, as in queryContacterDetail.
     */
    private ContacterDetail createContacterDetailFromCursor(Cursor cursor){
        ContacterDetail detail = new ContacterDetail();
        int idx = 0;
        detail.workPhone = cursor.getString(idx++);
        detail.mobile = cursor.getString(idx++);
        detail.email = cursor.getString(idx++);
        detail.superiorID = cursor.getInt(idx++);
        detail.superiorName = cursor.getString(idx++);
        detail.fellowNum = cursor.getInt(idx++);
        detail.birthday = cursor.getLong(idx++);
        detail.employedDate = cursor.getLong(idx++);
        detail.sex = cursor.getInt(idx++);
        detail.pbxNumber = cursor.getString(idx++);
        detail.pbxStatus = cursor.getInt(idx++);
        detail.todoTaskStatus = cursor.getInt(idx++);
        detail.namePinyinFull = cursor.getString(idx++);
        return detail;
    }

    /**
     * 根据游标创建全部联系人信息
     */
    private static Contacter createContacterFullFromCursor(Cursor cursor) {
        // Reads a row projected with CONTACTER_QUERY_ALL_COLUMNS: the first fourteen values
        // exactly as createContacterFromCursor does, including the realPinyin rule, then the same
        // counter continues into the detail columns and the resulting ContacterDetail is attached.
        Contacter info = new Contacter();
        int idx = 0;
        info.userID = cursor.getInt(idx++);
        info.userAccount = cursor.getString(idx++);
        info.realName = cursor.getString(idx++);
        info.realNameEn = cursor.getString(idx++);
        if(info.realNameEn == null || "".equals(info.realNameEn)||!info.realNameEn.substring(0,1).toUpperCase().matches("[A-Z]")){
            info.realPinyin = "#";
        }else{
            info.realPinyin = info.realNameEn.substring(0,1).toUpperCase();
        }
        info.deptID = cursor.getInt(idx++);
        info.deptName = cursor.getString(idx++);
        info.position = cursor.getString(idx++);
        info.cardVersion = cursor.getLong(idx++);
        info.description = cursor.getString(idx++);
        info.personal_sign = cursor.getString(idx++);
        info.isMyContacter = (cursor.getInt(idx++) == 1);
        info.avatarLocalPath = cursor.getString(idx++);
        info.avatarUrl = cursor.getString(idx++);
        info.siteID = cursor.getInt(idx++);

        // idx is 14 here, the first detail column of the combined projection.
        ContacterDetail detail = new ContacterDetail();
        detail.workPhone = cursor.getString(idx++);
        detail.mobile = cursor.getString(idx++);
        detail.email = cursor.getString(idx++);
        detail.superiorID = cursor.getInt(idx++);
        detail.superiorName = cursor.getString(idx++);
        detail.fellowNum = cursor.getInt(idx++);
        detail.birthday = cursor.getLong(idx++);
        detail.employedDate = cursor.getLong(idx++);
        detail.sex = cursor.getInt(idx++);
        detail.pbxNumber = cursor.getString(idx++);
        detail.pbxStatus = cursor.getInt(idx++);
        detail.todoTaskStatus = cursor.getInt(idx++);
        detail.namePinyinFull = cursor.getString(idx++);
        info.detail = detail;
        return info;
    }

    /**
     * Builds the column map used by saveOrUpdateContacter and saveContacterList. A text column is
     * included only when non-null and an id, version or date only when positive, so an update with
     * this map leaves unset columns at their stored values. Returns null for a null contacter or a
     * non-positive userID; user_account is included even when null.
     */
    private ContentValues getContentValues(Contacter contacter) {
        if(contacter == null || contacter.userID <= 0) {
            LogUtil.e(TAG, "contacter is null or userID equal or less than 0");
            return null;
        }

        ContentValues result = new ContentValues();

        result.put("userid", contacter.userID);
        result.put("user_account", contacter.userAccount);
        // For example siteID 0 omits site_id, so updating an existing row keeps its previous site.
        if(contacter.siteID > 0) {
            result.put("site_id", contacter.siteID);
        }

        if(contacter.realName != null) {
            result.put("real_name", contacter.realName);
        }

        if(contacter.realNameEn != null) {
            result.put("real_name_en", contacter.realNameEn);
        }

        if(contacter.deptID > 0) {
            result.put("dept_id", contacter.deptID);
        }

        if(contacter.deptName != null) {
            result.put("dept_name", contacter.deptName);
        }

        if(contacter.position != null) {
            result.put("position", contacter.position);
        }

        if(contacter.cardVersion > 0) {
            result.put("card_version", contacter.cardVersion);
        }

        if(contacter.description != null) {
            result.put("description", contacter.description);
        }

        if(contacter.personal_sign != null){
            result.put("personal_sign", contacter.personal_sign);
        }

        if(contacter.avatarLocalPath != null) {
            result.put("avatar_local_path", contacter.avatarLocalPath);
        }

        if(contacter.avatarUrl != null) {
            result.put("avatar_url", contacter.avatarUrl);
        }

        // Without a detail object only the basic columns are written.
        if(contacter.detail == null){
            return result;
        }

        if(contacter.detail.workPhone != null) {
            result.put("workphone", contacter.detail.workPhone);
        }

        if(contacter.detail.mobile != null) {
            result.put("mobilephone", contacter.detail.mobile);
        }

        if(contacter.detail.email != null) {
            result.put("email", contacter.detail.email);
        }

        result.put("superior_id", contacter.detail.superiorID);
        if(contacter.detail.superiorName != null) {
            result.put("superior_name", contacter.detail.superiorName);
        }

        result.put("fellow_num", contacter.detail.fellowNum);

        if(contacter.detail.birthday > 0) {
            result.put("birthday", contacter.detail.birthday);
        }

        if(contacter.detail.employedDate > 0) {
            result.put("employed_date", contacter.detail.employedDate);
        }
        // pbx_number, and real_name_en_full below, are skipped when empty as well as when null.
        if(!TextUtils.isEmpty(contacter.detail.pbxNumber)) {
            result.put("pbx_number", contacter.detail.pbxNumber);
        }
        result.put("pbx_status", contacter.detail.pbxStatus);

        result.put("role", contacter.detail.role);

        result.put("sex", contacter.detail.sex);

        result.put("todo_task_status", contacter.detail.todoTaskStatus);

        if(!TextUtils.isEmpty(contacter.detail.namePinyinFull)){
            result.put("real_name_en_full", contacter.detail.namePinyinFull);
        }

        return result;
    }


    public ReturnMessage saveOrUpdateDeptList(List<Department> departments) {
        // Refreshes the cached children of one parent department in a single transaction: it
        // deletes every department row whose parent_id equals the parentID of the last list entry,
        // then inserts each entry, falling back to an update without cache_time when the insert is
        // ignored. An empty or null list makes the get(size - 1) call throw, which the general
        // handler maps to 156.
        ReturnMessage result = new ReturnMessage();
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if((db == null) || (!this.dbHelper.isDBNotLock(db))) {
                LogUtil.d(TAG, "saveOrUpdateDeptList->db is null or locked");
                result.errorCode = 155;
                return result;
            }
            db.beginTransaction();
            Department department = null;
            long insertRowID = 0;
            int count=0;
            /**
             * 删除之前部门，然后更新部门信息
             */

            String whereClause = "parent_id" + "=" + departments.get(departments.size()-1).parentID;
            // Only the last entry's parentID decides which rows are deleted; parentID 8 gives
            // parent_id=8, and entries with other parents are inserted without their siblings
            // being cleared.
            if (!(db instanceof SQLiteDatabase)) {
                db.delete("department", whereClause, null);
            } else {
                NBSSQLiteInstrumentation.delete(db, "department", whereClause, null);
            }

            for (int i = 0;i<departments.size();i++){
                department = departments.get(i);
                ContentValues values = new ContentValues();
                values.put("dept_id", department.deptID);
                values.put("dept_name", department.deptName);
                values.put("parent_id", department.parentID);
                values.put("staff_number", department.totalNum);
                values.put("cache_time", department.cacheTime);
                if (!(db instanceof SQLiteDatabase)) {
                    // CONFLICT_IGNORE returns -1 instead of throwing when a row with a clashing
                    // key is still present, for example one stored under another parent and so not
                    // deleted above.
                    insertRowID = db.insertWithOnConflict("department", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                } else {
                    insertRowID = NBSSQLiteInstrumentation.insertWithOnConflict(db, "department", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                }
                if (insertRowID <= 0) {
                    // On this path cache_time is dropped from the values, so the update refreshes
                    // name, parent and staff count but keeps the stored cache time.
                    values.remove("cache_time");
                    String where = "dept_id" + "=" + department.deptID;
                    int ret;
                    if(!(db instanceof SQLiteDatabase)){
                        ret = db.update("department", values, where, null);
                    }else{
                        ret = NBSSQLiteInstrumentation.update(db, "department", values, where, null);
                    }
                    // count tallies only the rows refreshed through this update path; fresh
                    // inserts are not counted.
                    if (ret > 0) {
                        count++;
                    }
                }
            }
            db.setTransactionSuccessful();
            result.errorCode = 0;
            LogUtil.d(TAG, "saveOrUpdateDeptList -> insert rows = %d", count);
        } catch (SQLiteConstraintException e) {
            LogUtil.e(TAG, "saveOrUpdateDeptList-> constraint exception:", e);
            result.errorCode = 154;
        } catch (SQLiteFullException e) {
            LogUtil.e(TAG, "saveOrUpdateDeptList-> sqlite full exception: %s", e.getMessage());
            result.errorCode = 151;
        } catch (IllegalStateException e) {
            result.errorCode = 150;
            LogUtil.e(TAG, "saveOrUpdateDeptList->IllegalStateException=>", e);
        } catch (Exception e) {
            LogUtil.e(TAG, "saveOrUpdateDeptList-> exception", e);
            result.errorCode = 156;
        } finally {
            try {
                if (db != null) {
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }
                    dbHelper.close(db);
                }
            } catch (Exception e) {
            }
        }
        return result;
    }


    /**
     * Stores a new cache_time on one department row; 0 when a row changed, -1 when the department
     * is not stored. Only SQLException is caught, so other runtime exceptions reach the caller
     * after finally has closed the handle.
     */
    public ReturnMessage updateDeptCacheTime(int deptId, long cacheTime) {
        ReturnMessage retObj = new ReturnMessage();

        String whereClause = String.format("%s = %d", "dept_id", deptId);
        ContentValues values = new ContentValues();
        values.put("cache_time", cacheTime);
        SQLiteDatabase db = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            if((db == null) || (!this.dbHelper.isDBNotLock(db))) {
                LogUtil.e(TAG, "updateDeptCacheTime->db is null or locked");
                retObj.errorCode = 155;
                return retObj;
            }

            int row;
            if(!(db instanceof SQLiteDatabase)){
                row = db.update("department", values, whereClause, null);
            }else{
                row = NBSSQLiteInstrumentation.update(db, "department", values, whereClause, null);
            }
            if (row > 0) {
                retObj.errorCode = 0;
                LogUtil.i(TAG, "updateDeptCacheTime->update depid = %d success, cacheTime = %d", deptId, cacheTime);
            } else {
                LogUtil.w(TAG, "updateDeptCacheTime->Error result = %d", row);
                retObj.errorCode = -1;
            }
        } catch (SQLException e){
            LogUtil.e(TAG, "updateDeptCacheTime-> sql exception", e);
            retObj.errorCode = 156;
        } finally {
            values.clear();
            if(db != null) {
                this.dbHelper.close(db);
            }
        }

        return retObj;
    }


    /**
     * 根据父部门id获取子部门list
     */
    public ReturnMessage querySonDepartmentList(int parentId){
        // Returns every department whose parent_id is parentId as a list built by
        // createDepartmentFromCursor, whose index order matches selectionArgs, used here as the
        // projection; 157 when there is none.
        String selection = String.format("%s = %d", "parent_id", parentId);
        String[] selectionArgs = {
                "dept_id",
                "dept_name",
                "parent_id",
                "staff_number",
                "cache_time"
        };
        ReturnMessage result = new ReturnMessage();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            db = dbHelper.getReadableDatabase();
            if(db == null || !dbHelper.isDBNotLock(db)){
                LogUtil.w(TAG, "querySonDepartmentList->db is null or locked");
                result.errorCode = 155;
                return result;
            }
            if(!(db instanceof SQLiteDatabase)){
                cursor = db.query("department", selectionArgs, selection, null, null, null, null);
            }else{
                cursor = NBSSQLiteInstrumentation.query(db, "department", selectionArgs, selection, null, null, null, null);
            }
            if(cursor != null && cursor.moveToFirst()){
                List<Department> departmentList = new ArrayList<>(cursor.getCount());
                do{
                    Department department = createDepartmentFromCursor(cursor);
                    departmentList.add(department);
                }while (cursor.moveToNext());
                result.errorCode = 0;
                result.body = departmentList;
            }else{
                LogUtil.w(TAG, "querySonDepartmentList->cursor is null or move to first fail");
                result.errorCode = 157;
            }
        }catch (IllegalStateException e){
            result.errorCode = 150;
            LogUtil.e(TAG, "querySonDepartmentList->IllegalStateException=>", e);
        }catch (Exception e){
            LogUtil.e(TAG, "querySonDepartmentList->exception", e);
            result.errorCode = 156;
        }finally {
            if(cursor != null){
                cursor.close();
            }
            if (db != null){
                dbHelper.close(db);
            }
        }

        return result;
    }

    /**
     * 根据部门id获取部门对象
     */
    public ReturnMessage queryDepartmentInfo(int deptId){
        // Reads one department by dept_id with the same projection as querySonDepartmentList; only
        // the first row is used, and 157 means it is not cached.
        String selection = String.format("%s = %d", "dept_id", deptId);
        String[] selectionArgs = {
                "dept_id",
                "dept_name",
                "parent_id",
                "staff_number",
                "cache_time"
        };
        ReturnMessage result = new ReturnMessage();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            db = dbHelper.getReadableDatabase();
            if(db == null || !dbHelper.isDBNotLock(db)){
                LogUtil.w(TAG, "queryDepartmentInfo->db is null or locked");
                result.errorCode = 155;
                return result;
            }
            if(!(db instanceof SQLiteDatabase)){
                cursor = db.query("department", selectionArgs, selection, null, null, null, null);
            }else{
                cursor = NBSSQLiteInstrumentation.query(db, "department", selectionArgs, selection, null, null, null, null);
            }
            if(cursor != null && cursor.moveToFirst()){
                Department department = createDepartmentFromCursor(cursor);
                result.errorCode = 0;
                result.body = department;
            }else{
                LogUtil.w(TAG, "queryDepartmentInfo->cursor is null or move to first fail");
                result.errorCode = 157;
            }
        }catch (IllegalStateException e){
            result.errorCode = 150;
            LogUtil.e(TAG, "queryDepartmentInfo->IllegalStateException=>", e);
        }catch (Exception e){
            LogUtil.e(TAG, "queryDepartmentInfo->exception", e);
            result.errorCode = 156;
        }finally {
            if(cursor != null){
                cursor.close();
            }
            if (db != null){
                dbHelper.close(db);
            }
        }

        return result;
    }

    /**
     * 根据部门 id 获取职工详情列表
     * @param oid 部门 ID
     */
    public ReturnMessage querySonStaffList(int oid){
        // Returns the staff cached for one organization, the rows saveOrUpdateStaffList writes
        // under org_id, using the same projection and reader as queryStaffListByIds; 157 when none
        // are stored.
        String selection = String.format("%s = %d", "org_id", oid);

        String[] selectionArgs = {
                "user_id",
                "user_account",
                "display_name",
                "position",
                "mobile",
                "is_admin",
                "card_version",
                "avatar",
                "site_id",
                "email",
                "org_id"
        };

        ReturnMessage result = new ReturnMessage();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.dbHelper.getReadableDatabase();
            if((db == null) || (!this.dbHelper.isDBNotLock(db))) {
                LogUtil.w(TAG, "querySonStaffList->db is null or locked");
                result.errorCode = 155;
                return result;
            }

            if(!(db instanceof SQLiteDatabase)){
                cursor = db.query("organization_staff", selectionArgs, selection, null, null,
                        null, null);
            }else{
                cursor = NBSSQLiteInstrumentation.query(db, "organization_staff", selectionArgs, selection, null, null,
                        null, null);
            }

            if((cursor != null) && (cursor.moveToFirst())){
                List<Contacter> resultList = new ArrayList<Contacter>(cursor.getCount());
                Contacter staff = null;
                while(true){
                    staff = createStaffFromCursor(cursor);
                    resultList.add(staff);
                    if(!cursor.moveToNext()){
                        break;
                    }
                }
                result.errorCode = 0;
                result.body = resultList;
            }else{
                LogUtil.w(TAG, "querySonStaffList->cursor is null or move to first fail");
                result.errorCode = 157;
            }
        }catch (IllegalStateException e){
            result.errorCode = 150;
            LogUtil.e(TAG, "querySonStaffList->IllegalStateException=>", e);
        }catch (Exception e) {
            LogUtil.e(TAG, "querySonStaffList->exception", e);
            result.errorCode = 156;
        }finally {
            if(cursor != null){
                cursor.close();
            }
            if(db != null) {
                this.dbHelper.close(db);
            }
        }

        return result;
    }

    /**
     * Maps indexes 0 to 4 in the order dept_id, dept_name, parent_id, staff_number, cache_time;
     * staff_number lands in totalNum.
     */
    private Department createDepartmentFromCursor(Cursor cursor){
        Department department = new Department();
        department.deptID = cursor.getInt(0);
        department.deptName = cursor.getString(1);
        department.parentID = cursor.getInt(2);
        department.totalNum = cursor.getInt(3);
        department.cacheTime = cursor.getLong(4);
        return department;
    }

    /**
     * Maps an organization_staff row, projected in STAFF_LIST_INSERT_UPDATE_SQL column order, into
     * a Contacter: display_name becomes realName, org_id becomes deptID, and mobile and email go
     * into a new ContacterDetail whose other fields keep their defaults.
     */
    private Contacter createStaffFromCursor(Cursor cursor){
        Contacter staff = new Contacter();
        ContacterDetail detail = new ContacterDetail();
        int idx = 0;
        staff.userID = cursor.getInt(idx++);
        staff.userAccount = cursor.getString(idx++);
        staff.realName = cursor.getString(idx++);
        staff.position = cursor.getString(idx++);
        detail.mobile = cursor.getString(idx++);
        staff.isAdmin = cursor.getInt(idx++);
        staff.cardVersion = cursor.getLong(idx++);
        staff.avatarUrl = cursor.getString(idx++);
        staff.siteID = cursor.getInt(idx++);
        detail.email = cursor.getString(idx++);
        staff.deptID = cursor.getInt(idx++);
        staff.detail = detail;
        return staff;
    }

    /**
     * Replaces the staff links of one department in a single transaction, so the delete of the
     * existing links and the inserts of the new ones commit together or not at all. An empty array
     * leaves the department with no links; a null array throws inside the try, maps to 156 and
     * rolls back the delete.
     */
    public ReturnMessage saveDeptStaffRelation(int deptId , int[] staffIDs){
        ReturnMessage result = new ReturnMessage();
        SQLiteDatabase db = null;

        try{
            db = this.dbHelper.getWritableDatabase();
            if((db == null) || (!this.dbHelper.isDBNotLock(db))){
                result.errorCode = 155;
            }else{
                db.beginTransaction();
                // The delete runs before the inserts so that staff no longer listed in staffIDs
                // lose their link.
                db.execSQL(DELETE_DEPT_STAFF_RELATION_SQL, new Object[]{deptId});
                for(int staffID : staffIDs){
                    db.execSQL(INSERT_DEPT_STAFF_RELATION_SQL, new Object[]{deptId, staffID});
                }
                db.setTransactionSuccessful();
            }
        }catch (SQLiteConstraintException e){
            LogUtil.e(TAG, "saveDeptStaffRelation-> constraint exception:", e);
            result.errorCode = 154;
        }catch (SQLiteFullException e){
            LogUtil.e(TAG, "saveDeptStaffRelation-> sqlite full exception: %s", e.getMessage());
            result.errorCode = 151;
        }catch (Exception e){
            LogUtil.e(TAG, "saveDeptStaffRelation-> db exception: %s", e.getMessage());
            result.errorCode = 156;
        }finally {
            try {
                if(db != null){
                    if(db.inTransaction()){
                        db.endTransaction();
                    }
                    this.dbHelper.close(db);
                }
            } catch (Exception e) {
            }
        }

        return result;
    }
}
