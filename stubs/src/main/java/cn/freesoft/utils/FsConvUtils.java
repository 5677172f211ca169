// Stand-in for cn.freesoft's FsConvUtils (not on Maven Central): the conversions called.
package cn.freesoft.utils;

public class FsConvUtils {

    /** To Integer; null or blank gives 0. */
    public static Integer i(Object obj) {
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        }
        if (obj == null || obj.toString().trim().isEmpty()) {
            return 0;
        }
        return Integer.valueOf(obj.toString().trim());
    }
}
