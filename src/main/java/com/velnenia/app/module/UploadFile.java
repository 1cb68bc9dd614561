package com.velnenia.app.module;

/**
 * 功能注释:上传文件. Only ever created and dropped (CommentPublishActivity), so it holds nothing.
 */
public class UploadFile {
}
