/*
 * Creates a file together with any missing parent directories.
 */
package com.zennerix.newidea.component.tools;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具类
 **/
public final class FileUtils {

    /**
     * 文件不存在时连同上级目录一起创建
     *
     * @return 文件存在或创建成功时为true
     */
    public static boolean checkAndCreateFile(String filePath) throws IOException {
        File file = new File(filePath);
        // An existing path returns true only when it is a regular file, so an existing directory
        // gives false.
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        // A null parent means a bare relative name, which is created in the working directory. A
        // failed mkdirs returns false instead of throwing.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        return file.createNewFile();
    }

    private FileUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
