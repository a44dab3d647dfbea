/*
 * Runs one prepared MediaDownload query against the DAO's database and maps each cursor row to a
 * MediaDownload, returning either a list or a single row. The kind picks both the result shape and
 * when the pooled statement is returned. Kind 0 gives a list, kind 1 gives one row or throws, kind
 * 2 gives a list and releases the statement after the run, and any other kind gives one row or
 * null and releases it. Callers reach it through call, or through queryList directly for the
 * re-running stream.
 */
package app.database.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.exception.EmptyResultException;
import app.video.VideoData;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import org.zenvarix.model.MediaDownload;

public final class QueryCallable implements Callable {
   public final int kind;
   public final MediaDownloadDaoImpl dao;
   public final RoomSQLiteQuery statement;

   public QueryCallable(MediaDownloadDaoImpl dao, RoomSQLiteQuery statement, int kind) {
      this.kind = kind;
      this.dao = dao;
      this.statement = statement;
   }

   /**
    * Reads every row into a new list sized from the cursor's row count, and an empty result gives
    * an empty list, not null. Kind 0 leaves the statement acquired so the same callable can run
    * again on each invalidation, while every other kind releases it in the finally block.
    */
   public final ArrayList queryList() {
      switch(this.kind) {
      case 0: {
         Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
         ArrayList list;
         try {
            // Column indexes are looked up by name once per run, and getColumnIndexOrThrow throws
            // if the cursor lacks any of the five columns.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
            int itemJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "item_json");
            int mediaJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_json");
            int completedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_completed");
            list = new ArrayList(cursor.getCount());

            while(cursor.moveToNext()) {
               String id;
               if (cursor.isNull(idIndex)) {
                  id = null;
               } else {
                  id = cursor.getString(idIndex);
               }

               Long time;
               // isNull is checked before getLong because getLong returns 0 for NULL, which would
               // turn a missing date into the epoch.
               if (cursor.isNull(createdIndex)) {
                  time = null;
               } else {
                  time = cursor.getLong(createdIndex);
               }

               this.dao.dateConverter.getClass();
               // The stored millisecond count, or null, is handed to VideoData.toDate to rebuild
               // the created date that InsertOrReplaceAdapter wrote.
               Date created = VideoData.toDate(time);
               String itemJson;
               if (cursor.isNull(itemJsonIndex)) {
                  itemJson = null;
               } else {
                  itemJson = cursor.getString(itemJsonIndex);
               }

               String mediaJson;
               if (cursor.isNull(mediaJsonIndex)) {
                  mediaJson = null;
               } else {
                  mediaJson = cursor.getString(mediaJsonIndex);
               }

               // Any non-zero stored value counts as completed, so 1 reads as true and 0 as false.
               boolean completed = cursor.getInt(completedIndex) != 0;

               list.add(new MediaDownload(id, created, itemJson, mediaJson, completed));
            }
         } finally {
            // Closing in finally frees the cursor even when a column lookup or a row read throws.
            cursor.close();
         }

         return list;
      }
      default: {
         Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
         ArrayList list;
         try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
            int itemJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "item_json");
            int mediaJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_json");
            int completedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_completed");
            list = new ArrayList(cursor.getCount());

            while(cursor.moveToNext()) {
               String id;
               if (cursor.isNull(idIndex)) {
                  id = null;
               } else {
                  id = cursor.getString(idIndex);
               }

               Long time;
               if (cursor.isNull(createdIndex)) {
                  time = null;
               } else {
                  time = cursor.getLong(createdIndex);
               }

               this.dao.dateConverter.getClass();
               Date created = VideoData.toDate(time);
               String itemJson;
               if (cursor.isNull(itemJsonIndex)) {
                  itemJson = null;
               } else {
                  itemJson = cursor.getString(itemJsonIndex);
               }

               String mediaJson;
               if (cursor.isNull(mediaJsonIndex)) {
                  mediaJson = null;
               } else {
                  mediaJson = cursor.getString(mediaJsonIndex);
               }

               boolean completed = cursor.getInt(completedIndex) != 0;

               list.add(new MediaDownload(id, created, itemJson, mediaJson, completed));
            }
         } finally {
            cursor.close();
            // The statement goes back to Room's pool only after the cursor is closed, so this
            // callable must not be run again afterwards.
            this.statement.release();
         }

         return list;
      }
      }
   }

   /**
    * Reads at most the first row. Kind 1 throws EmptyResultException, with the SQL text in its
    * message, when there is no row, and it keeps the statement; every other kind releases the
    * statement in finally.
    */
   public final MediaDownload queryFirst() {
      switch(this.kind) {
      case 1: {
         Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
         MediaDownload download = null;
         try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
            int itemJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "item_json");
            int mediaJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_json");
            int completedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_completed");
            // moveToFirst is false on an empty cursor, which leaves download null for the check
            // that follows.
            if (cursor.moveToFirst()) {
               String id;
               if (cursor.isNull(idIndex)) {
                  id = null;
               } else {
                  id = cursor.getString(idIndex);
               }

               Long time;
               if (cursor.isNull(createdIndex)) {
                  time = null;
               } else {
                  time = cursor.getLong(createdIndex);
               }

               this.dao.dateConverter.getClass();
               Date created = VideoData.toDate(time);
               String itemJson;
               if (cursor.isNull(itemJsonIndex)) {
                  itemJson = null;
               } else {
                  itemJson = cursor.getString(itemJsonIndex);
               }

               String mediaJson;
               if (cursor.isNull(mediaJsonIndex)) {
                  mediaJson = null;
               } else {
                  mediaJson = cursor.getString(mediaJsonIndex);
               }

               boolean completed = cursor.getInt(completedIndex) != 0;

               download = new MediaDownload(id, created, itemJson, mediaJson, completed);
            }

            if (download == null) {
               // The exception is raised inside try, so finally still closes the cursor.
               throw new EmptyResultException("Query returned empty result set: ".concat(this.statement.getSql()));
            }
         } finally {
            cursor.close();
         }

         return download;
      }
      default: {
         // Returns null instead of throwing when there is no row
         Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
         MediaDownload download = null;
         try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
            int itemJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "item_json");
            int mediaJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_json");
            int completedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_completed");
            if (cursor.moveToFirst()) {
               String id;
               if (cursor.isNull(idIndex)) {
                  id = null;
               } else {
                  id = cursor.getString(idIndex);
               }

               Long time;
               if (cursor.isNull(createdIndex)) {
                  time = null;
               } else {
                  time = cursor.getLong(createdIndex);
               }

               this.dao.dateConverter.getClass();
               Date created = VideoData.toDate(time);
               String itemJson;
               if (cursor.isNull(itemJsonIndex)) {
                  itemJson = null;
               } else {
                  itemJson = cursor.getString(itemJsonIndex);
               }

               String mediaJson;
               if (cursor.isNull(mediaJsonIndex)) {
                  mediaJson = null;
               } else {
                  mediaJson = cursor.getString(mediaJsonIndex);
               }

               boolean completed = cursor.getInt(completedIndex) != 0;

               download = new MediaDownload(id, created, itemJson, mediaJson, completed);
            }
         } finally {
            cursor.close();
            // Releasing in finally hands the statement back to the pool even when the read fails.
            this.statement.release();
         }

         return download;
      }
      }
   }

   @Override
   public final Object call() {
      switch(this.kind) {
      case 0:
         return this.queryList();
      case 1:
         return this.queryFirst();
      case 2:
         return this.queryList();
      default:
         return this.queryFirst();
      }
   }

   // Kinds 0 and 1 keep the statement until this callable is finalized
   @Override
   public final void finalize() throws Throwable {
      // Kinds other than 0 and 1 already released their statement after the query, so releasing it
      // here again would put the same statement back into the pool twice.
      switch(this.kind) {
      case 0:
         this.statement.release();
         return;
      case 1:
         this.statement.release();
         return;
      default:
         super.finalize();
         return;
      }
   }
}
