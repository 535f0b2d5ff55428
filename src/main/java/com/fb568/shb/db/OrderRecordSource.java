/*
 * Defines storage for order records found by a key: counts and paged queries, optionally filtered
 * by status or limited to pending records, saving single records or order lists, and updating
 * status, notice flag or score.
 */
package com.fb568.shb.db;

import com.fb568.shb.data.RecordInfo;
import com.fb568.shb.response.OrderResultinfo;

import java.util.List;

public interface OrderRecordSource {
   int countByKey(String key);

   int countMatching(String key, int status);

   int countPending(String key);

   int count();

   RecordInfo findRecord(String key);

   /**
    * Takes offset before size, the reverse of MapLocationSource.queryLocations.
    */
   List<RecordInfo> queryByKey(String key, int offset, int size);

   List<RecordInfo> queryRecords(String key, int status, int offset, int size);

   List<RecordInfo> queryPending(String key, int offset, int size);

   boolean saveRecord(RecordInfo record);

   boolean saveOrders(List<OrderResultinfo> orders, boolean clearFirst);

   /**
    * Changes status for records matching the key, and sets their notice flag.
    */
   boolean updateStatusByKey(String key, int status, int notice);

   boolean updateNotice(String key, int notice);

   boolean updateRecordStatus(RecordInfo record);

   boolean updateScore(String key, int score);
}
