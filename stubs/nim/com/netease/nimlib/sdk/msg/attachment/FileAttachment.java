/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), whose server can't be had: a file attachment. There
 * is no file server: the "uploaded" url is the sender's local file.
 */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Fills path, size, an MD5 hex digest and a file URI from the file when constructed, and
 * round-trips them through JSON; toJson(true) leaves out the path. A read failure leaves md5 null,
 * and a JSON parse failure is printed and leaves the remaining fields unset.
 */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String md5;
    protected String url;
    protected long size;
    protected String displayName;

    public FileAttachment() {
    }

    public FileAttachment(File file, String displayName) {
        this.path = file.getPath();
        this.size = file.length();
        this.md5 = md5Of(file);
        this.url = file.toURI().toString();
        this.displayName = displayName;
    }

    /** From the JSON written by toJson. */
    public FileAttachment(String json) {
        try {
            JSONObject o = new JSONObject(json);
            path = o.has("path") ? o.getString("path") : null;
            md5 = o.has("md5") ? o.getString("md5") : null;
            url = o.has("url") ? o.getString("url") : null;
            size = o.optLong("size");
            displayName = o.has("name") ? o.getString("name") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The local path stays out of the copy that is sent. */
    @Override
    public String toJson(boolean send) {
        JSONObject o = new JSONObject();
        try {
            if (!send && path != null) {
                o.put("path", path);
            }
            o.put("md5", md5);
            o.put("url", url);
            o.put("size", size);
            o.put("name", displayName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o.toString();
    }

    private static String md5Of(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
