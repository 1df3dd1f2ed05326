/*
 * Process-wide registry that forwards message change notices to observers registered by Uri,
 * matching on authority only.
 */
package com.rennorex.communication.service;

import android.net.Uri;

import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;

public class MessageContentResolver {

    /**
     * One observer per Uri; registering the same Uri again replaces the earlier observer.
     */
    private ConcurrentHashMap<Uri, MessageContentObserver> messageContentObservers;

    private MessageContentResolver(){
        messageContentObservers = new ConcurrentHashMap<Uri, MessageContentObserver>();
    }

    public static MessageContentResolver getInstance(){
        return MessageContentResolverHolder.INSTANCE;
    }

    public void registerContentObserver(Uri uri, MessageContentObserver messageContentObserver){
        messageContentObservers.put(uri, messageContentObserver);
    }

    public void unregisterContentObserver(Uri uri){
        messageContentObservers.remove(uri);
    }

    /**
     * Calls each observer whose key has the same authority as the notified Uri, whatever the
     * paths. The Uri must have an authority. The ConcurrentHashMap key enumeration does not fail
     * if observers change meanwhile.
     */
    public void notifyMessageChange(Uri uri){
        Enumeration<Uri> keys = messageContentObservers.keys();
        while(keys.hasMoreElements()){
            Uri key = keys.nextElement();
            if(uri.getAuthority().equals(key.getAuthority())){
                messageContentObservers.get(key).onMessageChange(uri);
            }
        }
    }

    private static class MessageContentResolverHolder{
        private static final MessageContentResolver INSTANCE = new MessageContentResolver();
    }
}
