/*
 * Holds a sender id, receiver id, message sequence number and sender contact, and moves them
 * across Android Parcels through writeToParcel and the CREATOR factory, which must read fields in
 * the same order they are written; it is also Serializable, and equality rests only on the
 * sequence number.
 */
package com.sellelor.calendarsdk.msgmgr;

import android.os.Parcel;
import android.os.Parcelable;

import com.sellelor.calendarsdk.entity.Contacter;

import java.io.Serializable;

public class AtMessage implements Parcelable, Serializable {
    public int fromId;
    public int toId;
    public long msgSeq;
    public Contacter fromUserinfo;
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }

        if (getClass() != o.getClass()) {
            return false;
        }

        AtMessage at = (AtMessage) o;
        // Two instances are equal only when both carry a positive msgSeq and the numbers match, so
        // an unset sequence of 0 makes distinct but field-identical copies unequal; only the
        // identity check above still passes.
        if (msgSeq <= 0L)
            return false;

        if (at.msgSeq <= 0L)
            return false;

        return (msgSeq == at.msgSeq);
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order int, int, long, parcelable must match the reads in createFromParcel, or every
     * later field is read from the wrong bytes.
     */
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeInt(fromId);
    	dest.writeInt(toId);
    	dest.writeLong(msgSeq);
    	dest.writeParcelable(fromUserinfo, flags);
    }

    public static final Creator<AtMessage> CREATOR = new Creator<AtMessage>() {
        public AtMessage createFromParcel(Parcel in) {
            AtMessage msg = new AtMessage();
            msg.fromId = in.readInt();
            msg.toId = in.readInt();
            msg.msgSeq = in.readLong();
            // The AtMessage class loader is passed so the nested Contacter Parcelable can be
            // resolved when unparcelled.
            msg.fromUserinfo = in.readParcelable(AtMessage.class.getClassLoader());
            return msg;
        }

        public AtMessage[] newArray(int size) {
            return new AtMessage[size];
        }
    };


}
