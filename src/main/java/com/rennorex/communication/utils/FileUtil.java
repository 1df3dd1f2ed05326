/*
 * Sorts files with FileComparator; because the list from Arrays.asList writes through, the passed
 * array is reordered too.
 */
package com.rennorex.communication.utils;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileUtil {

	@SuppressWarnings("unchecked")
	public static File[] sort(File[] files) {
		List aList = Arrays.asList(files);
		Collections.sort(aList, new FileComparator());
		return (File[]) aList.toArray(new File[aList.size()]);
	}
}
