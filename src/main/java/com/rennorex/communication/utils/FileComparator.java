/*
 * Comparator for sorting File lists, for example with Collections.sort.
 */
package com.rennorex.communication.utils;

import java.io.File;
import java.util.Comparator;

// Directories first, then by name ignoring case
public class FileComparator implements Comparator<File> {

	@Override
	public int compare(File f1, File f2) {
		 if(f1.isDirectory() && f2.isDirectory()) {
	            return f1.getName().compareToIgnoreCase(f2.getName());
	        }
	        else if(f1.isDirectory() && f2.isFile()) {
	        	return -1;
	        }
	        else if(f1.isFile() && f2.isDirectory()) {
	        	return 1;
	        }
	        // Also reached when either path is neither a directory nor a file, for example when it
	        // does not exist; only names are compared then.
	        return f1.getName().compareToIgnoreCase(f2.getName());
	}

}
