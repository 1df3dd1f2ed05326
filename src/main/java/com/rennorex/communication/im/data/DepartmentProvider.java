package com.rennorex.communication.im.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.rennorex.communication.store.DatabaseHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class DepartmentProvider extends ContentProvider {

	private DatabaseHelper mHelper;
	/**
	 * With -1 as the no-match code, any URI other than the two patterns ends in the default branch
	 * and throws IllegalArgumentException.
	 */
	private static final UriMatcher mMatcher = new UriMatcher(-1);
	private static final int URI_DEPT = 1;
	private static final int URI_DEPT_ITEM = 2;
	// key of the encrypted database
	private static final String DB_KEY = "DATABASE_KEY_PLACEHOLDER";

	static {
		mMatcher.addURI(Department.AUTHORITY, "ecloud_dept", URI_DEPT);
		mMatcher.addURI(Department.AUTHORITY, "ecloud_dept/#", URI_DEPT_ITEM);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db =mHelper.getWritableDatabase(DB_KEY);
		int count = 0;
		long id = -1;
		switch (mMatcher.match(uri)) {
		case URI_DEPT:
			count = NBSSQLiteInstrumentation.delete(db, "im_dept", selection, selectionArgs);
			break;
		case URI_DEPT_ITEM:
			// Segment 1 is the digits after ecloud_dept/; an id of 0 fails the check below, so
			// count stays 0 and no change is notified.
			String deptId = uri.getPathSegments().get(1);
			id = Long.valueOf(deptId);
			if (id > 0) {
				// For ecloud_dept/7 with selection parentid=3 the where clause is deptid=7 AND
				// (parentid=3).
				count = NBSSQLiteInstrumentation.delete(db, "im_dept",
						"deptid=" + deptId
								+ parseSelection(selection), selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Returns null for every URI, including the two matched patterns.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db =mHelper.getWritableDatabase(DB_KEY);
		long rowId = 0;
		switch (mMatcher.match(uri)) {
		case URI_DEPT:
			rowId =NBSSQLiteInstrumentation.insert(db, "im_dept", null, values);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// The returned URI is Department.Departments.CONTENT_URI plus the row id, and it is
		// notified only if that id is above zero.
		Uri deptUri = ContentUris.withAppendedId(Department.Departments.CONTENT_URI,
				rowId);
		if (rowId > 0) {
			getContext().getContentResolver().notifyChange(deptUri, null);
		}
		return deptUri;
	}

	@Override
	public boolean onCreate() {
		mHelper = DatabaseHelper.getInstance(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db =mHelper.getReadableDatabase(DB_KEY);
		Cursor c = null;
		switch (mMatcher.match(uri)) {
		case URI_DEPT:
			c = NBSSQLiteInstrumentation.query(db, "im_dept", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case URI_DEPT_ITEM:
			// No check on the id here, so ecloud_dept/0 still queries deptid=0.
			String deptId = uri.getPathSegments().get(1);
			c = NBSSQLiteInstrumentation.query(db, "im_dept", projection,
					"deptid=" + deptId
							+ parseSelection(selection), selectionArgs, null,
					null, sortOrder);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db =mHelper.getWritableDatabase(DB_KEY);
		int change = 0;
		switch (mMatcher.match(uri)) {
		case URI_DEPT:
			change =NBSSQLiteInstrumentation.update(db, "im_dept", values, selection, selectionArgs);
			break;
		case URI_DEPT_ITEM:
			// The update narrows by deptid and the caller's selection in the same way as delete,
			// but with no check on the id.
			String deptId = uri.getPathSegments().get(1);
			change = NBSSQLiteInstrumentation.update(db, "im_dept", values,
					"deptid=" + deptId
							+ parseSelection(selection), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		if (change > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return change;
	}

	/**
	 * Wraps a non-empty selection as " AND (selection)"; a null or empty one adds nothing, leaving
	 * just the deptid clause.
	 */
	private String parseSelection(String selection) {
		return (!TextUtils.isEmpty(selection) ? (" AND (" + selection + ")")
				: "");
	}

}
