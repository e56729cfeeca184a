/*
 * Carries three strings, each with a getter and no setter: the upload address, the token sent with
 * an upload, and the prefix of attachment addresses.
 */
package com.zalvarel.Job365.entity;

/**
 * 上传信息
 */
public class UploadInfoEntity {
    /**
     * 上传地址
     */
    private String uploadURL;
    /**
     * 上传token
     */
    private String uploadToken;
    /**
     * 附件访问地址前缀
     */
    private String attachmentURL;

    public String getUploadURL() {
        return uploadURL;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public String getAttachmentURL() {
        return attachmentURL;
    }
}
