/*
 * Keeps pushed notifications in one SQLite table behind a single helper: getInstance creates it
 * once on the application context, and each method opens the database on demand. Rows are grouped
 * by a text type. getScrollData lists a type newest first, getALLCountByUnRead counts its unread
 * rows and update marks a whole type read, while updateReceipt and delete act on every row with a
 * given msg_id in any type.
 */
package listview.tianhetbm.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存推送通知的SQLite库,每条通知带类别type("1"到"7")和已读标记look
 */
public class NotificationService extends SQLiteOpenHelper {

    private static final String DB_NAME = "notification.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "notification";

    /**
     * Shared by all callers and built lazily inside the synchronized getInstance, so two threads
     * cannot create two helpers.
     */
    private static NotificationService instance;

    private NotificationService(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized NotificationService getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationService(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // New rows are unread (look 0) and not yet receipted (isReceipt '1'); updateReceipt writes
        // '0'. type is TEXT and is always matched as a string argument.
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "msg_id INTEGER, "
                + "title TEXT, "
                + "content TEXT, "
                + "activity TEXT, "
                + "notificationActionType INTEGER, "
                + "update_time TEXT, "
                + "look INTEGER NOT NULL DEFAULT 0, "
                + "isReceipt TEXT NOT NULL DEFAULT '1', "
                + "ui_num TEXT, "
                + "type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DB_VERSION wipes the table: every stored notification is lost and the empty
        // schema is created again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * 某一类别的全部通知,新的在前
     */
    public List<XGNotification> getScrollData(String type) {
        List<XGNotification> list = new ArrayList<>();
        // AUTOINCREMENT ids only grow, so id DESC puts the latest inserted rows first; the type
        // column is filtered on but not copied into the objects.
        Cursor cursor = getReadableDatabase().query(TABLE, null, "type = ?",
                new String[]{type}, null, null, "id DESC");
        try {
            while (cursor.moveToNext()) {
                XGNotification notification = new XGNotification();
                notification.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                notification.setMsg_id(cursor.getLong(cursor.getColumnIndexOrThrow("msg_id")));
                notification.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                notification.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
                notification.setActivity(cursor.getString(cursor.getColumnIndexOrThrow("activity")));
                notification.setNotificationActionType(cursor.getInt(cursor.getColumnIndexOrThrow("notificationActionType")));
                notification.setUpdate_time(cursor.getString(cursor.getColumnIndexOrThrow("update_time")));
                // look is stored as 0 or 1, and any non-zero value reads as read.
                notification.setLook(cursor.getInt(cursor.getColumnIndexOrThrow("look")) != 0);
                notification.setIsReceipt(cursor.getString(cursor.getColumnIndexOrThrow("isReceipt")));
                notification.setUi_num(cursor.getString(cursor.getColumnIndexOrThrow("ui_num")));
                list.add(notification);
            }
        } finally {
            // Closed in finally, so a getter that throws, such as getColumnIndexOrThrow on a
            // missing column, does not leak the cursor.
            cursor.close();
        }
        return list;
    }

    /**
     * 把某一类别的通知全部标为已读
     */
    public void update(String type) {
        ContentValues values = new ContentValues();
        values.put("look", 1);
        getWritableDatabase().update(TABLE, values, "type = ?", new String[]{type});
    }

    /**
     * 把某条通知标为已回执
     */
    public void updateReceipt(String msgId) {
        ContentValues values = new ContentValues();
        values.put("isReceipt", "0");
        getWritableDatabase().update(TABLE, values, "msg_id = ?", new String[]{msgId});
    }

    /**
     * 某一类别未读通知的条数
     */
    public int getALLCountByUnRead(String type) {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM " + TABLE + " WHERE type = ? AND look = 0", new String[]{type});
        try {
            // COUNT(*) always yields one row, so the 0 fallback applies only if the cursor cannot
            // move.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Removes every row with this msg_id whatever its type; nothing happens when none match.
     */
    public void delete(String msgId) {
        getWritableDatabase().delete(TABLE, "msg_id = ?", new String[]{msgId});
    }
}
