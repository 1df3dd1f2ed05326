/*
 * Keeps a process-wide map from trip id to reminder info in a lazily created singleton. Every read
 * and write of the map locks the same TAG string, so threads work on one consistent HashMap.
 */
package com.sellelor.calendarsdk.entity;

import java.util.HashMap;
import java.util.Map;

public class TripRemindMgr {
	 public final static String TAG = TripRemindMgr.class.getSimpleName();
	 private static TripRemindMgr instance;
	 private Map<Long, TripRemindInfo> tripInfos;
	 
	 private TripRemindMgr(){
	     tripInfos = new HashMap<Long, TripRemindInfo>();
	 }
	 
	 public static TripRemindMgr getInstance(){
        if(instance == null){
	    	 synchronized(TAG){
	    		if(instance == null){
	    			instance = new TripRemindMgr();
	    		}
	    	 }
         }
	     return instance;
	 }
	 
	 public void clearRemindInfos(){
		 synchronized (TAG){
		     tripInfos.clear();
		 }
	 }
	 
	 /**
	  * Replaces any earlier entry for the same trip id. A null remindInfo is stored as is, so
	  * hasRemindInfo can be true while getRemindInfo returns null.
	  */
	 public void pushRemindInfo(long tripUUID, TripRemindInfo remindInfo){
		 synchronized (TAG){
			 tripInfos.put(tripUUID, remindInfo);
		 }
	 }
	 
	 public boolean hasRemindInfo(long tripUUID){
		 synchronized (TAG) {
		     return tripInfos.containsKey(tripUUID);
		 }
	 }

     public TripRemindInfo getRemindInfo(long tripUUID) {
         synchronized (TAG) {
             return tripInfos.get(tripUUID) ;
         }
     }
}
