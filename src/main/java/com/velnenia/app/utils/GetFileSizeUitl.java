/*
 * Measures files and folders in bytes, and formats byte counts as B, KB, MB or GB text with binary
 * 1024 steps.
 */
package com.velnenia.app.utils;

import java.io.File;

public class GetFileSizeUitl {
	
	/**
	 * 取得文件大小
	 * @param f
	 * @return
	 * @throws Exception
	 */
	public static long getFileSizes(File f) throws Exception{
		long size = 0;
		// A file that does not exist counts as 0 instead of failing.
		if (f.exists()) {
			size = f.length();
		}
		return size;
	}
	
	/**
	 * 取得文件夹大小
	 * @param f
	 * @return
	 */
	public static long getFileSize(File f) {
		long size = 0;
		File flist[] = f.listFiles();
		// 不存在或不是文件夹时 listFiles 返回 null
		if (flist == null) {
			return size;
		}
		// Subfolders are added recursively, so the result is the total size of all files at any
		// depth.
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getFileSize(flist[i]);
			}else{
				size = size + flist[i].length();
			}
		}
		return size;
	}
	
	/**
	 * 取得文件夹大小的文字表示
	 * @param file
	 * @return
	 */
	public static String getFileSizeStr(File file) {
		return FormetFileSize(getFileSize(file));
	}
	
	/**
	 * 转换文件大小
	 * @param fileS
	 * @return B/KB/MB/GB
	 */
	public static String FormetFileSize(long fileS) {
		long kb = 1024;
		long mb = kb * 1024;
		long gb = mb * 1024;
		String fileSizeString;
		// For example, 1536 bytes gives "1.50 KB" and 500 gives "500 B". String.format uses the
		// default locale, so the decimal separator can differ.
		if (fileS >= gb){
			fileSizeString = String.format("%.2f GB", (float) fileS / gb);
		}else if (fileS >= mb){
			fileSizeString = String.format("%.2f MB", (float) fileS / mb);
		}else if (fileS >= kb){
			fileSizeString = String.format("%.2f KB", (float) fileS / kb);
		}else{
			fileSizeString = String.format("%d B", fileS);
		}
		return fileSizeString;
	}
    
}
