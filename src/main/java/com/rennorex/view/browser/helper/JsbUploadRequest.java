/*
 * Builds the upload before anything is sent. fileEntity checks the path and reads the whole file
 * into memory, and the request posts it to UPLOAD_PATH with an empty field map. handleResponse
 * passes the content through unchanged to the listener.
 */
package com.rennorex.view.browser.helper;

import com.android.volley.Response;
import com.rennorex.net.NetException;
import com.rennorex.net.upload.BaseUploadRequest;
import com.rennorex.net.upload.FileEntity;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.HashMap;

/**
 * Uploads one file chosen or recorded for a page, as the multipart part "file". The answer's data
 * is the uploaded file's address, which the page gets back.
 */
public class JsbUploadRequest extends BaseUploadRequest<String> {
    private static final String UPLOAD_PATH = "/eoop-api/file/upload";

    public JsbUploadRequest(String filePath, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) throws NetException {
        super(UPLOAD_PATH, new HashMap<>(), fileEntity(filePath), listener, errorListener);
    }

    private static FileEntity fileEntity(String filePath) throws NetException {
        // A null path, a missing file or a directory throws NetException before any request is
        // built.
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            throw new NetException("file not found: " + filePath);
        }
        try {
            // The MIME type is guessed from the file name's extension; photo.png, for example,
            // gives image/png. An unknown extension falls back to application/octet-stream.
            String mime = URLConnection.guessContentTypeFromName(file.getName());
            return new FileEntity("file", file.getName(), mime == null ? "application/octet-stream" : mime,
                    Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            // A read error is rethrown as NetException carrying only its message. So the
            // constructor has a single checked exception type.
            throw new NetException(e.getMessage());
        }
    }

    @Override
    protected String handleResponse(int code, String msg, String content) {
        return content;
    }
}
