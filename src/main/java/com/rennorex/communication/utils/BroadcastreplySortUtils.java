/*
 * Reorders lists in place so entries with activity come first, each group sorted by name with the
 * default-locale Collator. sortBroadcastReply splits replies by whether their reply count is
 * positive; sortContact does the same for type-1 elements, using a message-count map keyed by
 * element id.
 */
package com.rennorex.communication.utils;

import com.rennorex.communication.im.DeptElement;
import com.rennorex.communication.model.BroadcastReply;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class BroadcastreplySortUtils {

	public static void sortBroadcastReply(ArrayList<BroadcastReply> broadcastReplies) {

		ArrayList<BroadcastReply> hasReplyList = new ArrayList<>();
		ArrayList<BroadcastReply> noReplyList = new ArrayList<>();
		final Collator myCollator = Collator.getInstance();
		for (BroadcastReply item : broadcastReplies) {
			if (item.getReplyTotalCount() > 0) {
				hasReplyList.add(item);
			} else {
				noReplyList.add(item);
			}
		}
		Collections.sort(hasReplyList, new Comparator<BroadcastReply>() {
			@Override
			public int compare(BroadcastReply o1, BroadcastReply o2) {
				return myCollator.compare(o1.getUsername(), o2.getUsername());
			}
		});
		Collections.sort(noReplyList, new Comparator<BroadcastReply>() {
			@Override
			public int compare(BroadcastReply o1, BroadcastReply o2) {
				return myCollator.compare(o1.getUsername(), o2.getUsername());
			}
		});

		// Replied entries are written back first, then the unreplied ones.
		broadcastReplies.clear();
		broadcastReplies.addAll(hasReplyList);
		broadcastReplies.addAll(noReplyList);

	}

	/**
	 * Only elements of type 1 are moved; all others keep their relative order after them. Example:
	 * [deptA, userZ with 0 messages, userB with 3] becomes [userB, userZ, deptA].
	 */
	public static void sortContact(ArrayList<DeptElement> DeptList, HashMap<Integer, Integer> MsgCountMap) {
		ArrayList<DeptElement> noMsg = new ArrayList<>();
		ArrayList<DeptElement> hasMsg = new ArrayList<>();
		final Collator myCollator = Collator.getInstance();
		for (DeptElement item : DeptList) {
			if (item.getElementType() == 1) {
				// An id missing from the map counts as no messages; the containsKey check keeps
				// get() from returning null into the comparison.
				if (MsgCountMap.containsKey(item.getId()) && MsgCountMap.get(item.getId()) > 0) {
					hasMsg.add(item);
				} else {
					noMsg.add(item);
				}
			}
		}
		Collections.sort(hasMsg, new Comparator<DeptElement>() {
			@Override
			public int compare(DeptElement o1, DeptElement o2) {
				return myCollator.compare(o1.getTitle(), o2.getTitle());
			}
		});
		Collections.sort(noMsg, new Comparator<DeptElement>() {
			@Override
			public int compare(DeptElement o1, DeptElement o2) {
				return myCollator.compare(o1.getTitle(), o2.getTitle());
			}
		});

		DeptList.removeAll(noMsg);
		DeptList.removeAll(hasMsg);

		DeptList.addAll(0, noMsg);
		DeptList.addAll(0, hasMsg);

	}
}
