package com.branovik.base.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the platform's base library: file downloads.
 */
public final class HttpUtil {

    private HttpUtil() {
    }

    /**
     * Answers an attachment zipName.zip holding one entry fileName with the content.
     */
    public static void downLoadFile(HttpServletRequest request, HttpServletResponse response, String content,
                                    String fileName, String zipName) throws IOException {
        response.setContentType("application/zip");
        response.setHeader("Content-Disposition", "attachment;filename=" + zipName + ".zip");
        try (ZipOutputStream zip = new ZipOutputStream(response.getOutputStream())) {
            zip.putNextEntry(new ZipEntry(fileName));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
    }
}
