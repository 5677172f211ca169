// Stand-in for cn.freesoft's FsUtils (not on Maven Central): the helpers called.
package cn.freesoft.utils;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class FsUtils {

    /** True when every argument is non-null and not empty (text, collection, map or array). */
    public static boolean strsNotEmpty(Object... objs) {
        if (objs == null || objs.length == 0) {
            return false;
        }
        for (Object obj : objs) {
            if (obj == null
                    || obj instanceof CharSequence && ((CharSequence) obj).length() == 0
                    || obj instanceof Collection && ((Collection<?>) obj).isEmpty()
                    || obj instanceof Map && ((Map<?, ?>) obj).isEmpty()
                    || obj.getClass().isArray() && Array.getLength(obj) == 0) {
                return false;
            }
        }
        return true;
    }

    /** yyyy-MM-dd */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
