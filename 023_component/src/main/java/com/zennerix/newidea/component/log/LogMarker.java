/*
 * Provides two shared SLF4J markers, named "biz" and "bury", that log calls can pass to tag their
 * entries.
 */
package com.zennerix.newidea.component.log;

import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

public class LogMarker {

    private static final String MARKER = "biz";
    private static final String MARKER_BURY = "bury";

    public static final Marker BIZ = MarkerFactory.getMarker(MARKER);
    public static final Marker BURY = MarkerFactory.getMarker(MARKER_BURY);

    /**
     * The private constructor stops instances from being created.
     */
    private LogMarker(){}
}
