/*
 * Reads files whole and resolves file: and content: Uris to file system paths.
 */
package com.mx.fenlatro.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FileUtils {

    /**
     * 读取文件的全部字节
     */
    public static byte[] getContent(String path) throws IOException {
        return Files.readAllBytes(Paths.get(path));
    }

    /**
     * 把 file: 或 content: 的 Uri 转成文件路径，查不到时返回 null
     */
    public static String getPath(Context context, Uri uri) {
        // A file: Uri already carries the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            // Asks the content provider for its DATA column; try-with-resources closes the cursor,
            // and a null cursor or an empty result falls through to null, as does any other
            // scheme.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            }
        }
        return null;
    }
}
