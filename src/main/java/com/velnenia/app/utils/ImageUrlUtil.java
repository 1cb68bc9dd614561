package com.velnenia.app.utils;

import cn.yohoutils.StringUtil;

public class ImageUrlUtil {
	/**
	 * @param url
	 *            头像
	 * @return
	 */
	public static String getHeadImageUrl(final String url) {
		String newUrl = null;
		// A null input returns null.
		if (url == null) {

		} else if (!url.startsWith("http://") && !url.startsWith("https://")) {
			newUrl = url;
		} else {
			newUrl = url;
			if (!StringUtil.isEmpty(url)) {
				String s = "0200x0200";
				final String type = "1";// 用来设置图片后缀名
				// An address U becomes "U-0200x0200.1".
				newUrl = url + "-" + s + "." + type;
			}
		}
		return newUrl;
	}
	
	
	public static String getHeadImageUrl100(final String url) {
		String newUrl = null;
		if (url == null) {

		} else if (!url.startsWith("http://") && !url.startsWith("https://")) {
			newUrl = url;
		} else {
			newUrl = url;
			if (!StringUtil.isEmpty(url)) {
				String s = "0100x0100";
				final String type = "1";// 用来设置图片后缀名
				newUrl = url + "-" + s + "." + type;
			}
		}
		return newUrl;
	}

	
	
	/**
	 * 列表页用的图片
	 * 
	 * @param url
	 * @return
	 */
	public static String getListItemUrl(final String url) {
		String newUrl = null;
		// An empty input gives null. Any other value is returned unchanged.
		if (StringUtil.isEmpty(url)) {
		} else {
			newUrl = url;
		}
		return newUrl;
	}
	
	public static String getTravelImageUrl(final String url,int isCursor) {
		String newUrl = null;
		if (url == null) {

		} else if (!url.startsWith("http://") && !url.startsWith("https://")) {
			newUrl = url;
		} else {
			newUrl = url;
			if (!StringUtil.isEmpty(url)) {
				String s = "0200x0200";
				// An isCursor of 1 asks for the 0640x0486 size, and any other value keeps
				// 0200x0200.
				if(isCursor == 1){
					s = "0640x0486" ;
				}
				final String type = "1";// 用来设置图片后缀名
				newUrl = url + "-" + s + "." + type;
			}
		}
		return newUrl;
	}
	

	public static String getLiveImageUrl(final String url, int isCursor) {
		String newUrl = null;
		if (url == null) {

		} else if (!url.startsWith("http://") && !url.startsWith("https://")) {

			newUrl = "file:///" + url;
		} else {
			newUrl = url;
			if (!StringUtil.isEmpty(url)) {
				String s = "0200x0200";
				if(isCursor == 1) {
					s = "0640x0640";
				}

				final String type = "1";// 用来设置图片后缀名
				newUrl = url + "-" + s + "." + type;
			}
		}
		return newUrl;
	}

	public static String getUserBgImage_720(final String url, int isCursor) {
		String newUrl = null;
		if (url == null) {

		} else if (!url.startsWith("http://") && !url.startsWith("https://")) {

			newUrl = "file:///" + url;
		} else {
			newUrl = url;
			// An isCursor of 0 returns the http address without a suffix. Any other value appends
			// 0720x0480, since the isCursor == 1 branch assigns the same size.
			if (!(isCursor==0)&&!StringUtil.isEmpty(url)) {
				String s = "0720x0480";
				if (isCursor == 1) {
					s = "0720x0480";
				}
				final String type = "1";// 用来设置图片后缀名
				newUrl = url + "-" + s + "." + type;
			}
		}
		return newUrl;
	}

	public static String getUserBgImage_675(final String url, int isCursor) {
		String newUrl = null;
		if (url == null) {

		} else if (!url.startsWith("http://") && !url.startsWith("https://")) {

			newUrl = "file:///" + url;
		} else {
			newUrl = url;
			// Same rule as getUserBgImage_720: 0 leaves the address bare, and any other value
			// appends 0720x0450.
			if (!(isCursor==0)&&!StringUtil.isEmpty(url)) {
				String s = "0720x0450";
				if (isCursor == 1) {
					s = "0720x0450";
				}
				final String type = "1";// 用来设置图片后缀名
				newUrl = url + "-" + s + "." + type;
			}
		}
		return newUrl;
	}
	
	public static String getUserBgImage_600(final String url, int isCursor) {
		String newUrl = null;
		if (url == null) {

		} else if (!url.startsWith("http://") && !url.startsWith("https://")) {

			newUrl = "file:///" + url;
		} else {
			newUrl = url;
			// 0 leaves the address bare, and any other value appends 0720x0400.
			if (!(isCursor==0)&&!StringUtil.isEmpty(url)) {
				String s = "0720x0400" ;
				if (isCursor == 1) {
					s = "0720x0400";
				}
				final String type = "1";// 用来设置图片后缀名
				newUrl = url + "-" + s + "." + type;
			}
		}
		return newUrl;
	}
	
	
	public static String getUserBgImage_450(final String url) {
		String newUrl = null;
		if (url == null) {

		} else if (!url.startsWith("http://") && !url.startsWith("https://")) {

			newUrl = "file:///" + url;
		} else {
			newUrl = url;
			if (!StringUtil.isEmpty(url)) {
				String s = "0450x0240";
				final String type = "1";// 用来设置图片后缀名
				newUrl = url + "-" + s + "." + type;
			}
		}
		return newUrl;
	}

	
	public static String getTravelPhoto_400(final String url) {
		String newUrl = null;
		if (url == null) {

		} else if (!url.startsWith("http://") && !url.startsWith("https://")) {

			newUrl = "file:///" + url;
		} else {
			newUrl = url;
			if (!StringUtil.isEmpty(url)) {
				String s = "0400x0400";
				final String type = "1";// 用来设置图片后缀名
				newUrl = url + "-" + s + "." + type;
			}
		}
		return newUrl;
	}
	
	
	
	public static String get1024Img(final String url) {
		String newUrl = null;
		if (url == null) {

		} else if (!url.startsWith("http://") && !url.startsWith("https://")) {

			newUrl = "file:///" + url;
		} else {
			newUrl = url;
			if (!StringUtil.isEmpty(url)) {
				// The size part here is 1024x9999, not a square or banner size.
				String s = "1024x9999";
				final String type = "1";// 用来设置图片后缀名
				newUrl = url + "-" + s + "." +type;
			}
		}
		return newUrl;
	}
	
	
}
