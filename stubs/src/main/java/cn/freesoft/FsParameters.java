// Stand-in for cn.freesoft's FsParameters (not on Maven Central): a named-parameter map.
package cn.freesoft;

import java.util.HashMap;

public class FsParameters extends HashMap<String, Object> {
}
