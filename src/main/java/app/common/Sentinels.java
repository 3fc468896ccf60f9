/*
 * Exposes one shared static CoroutineMarker constant, labelled "NULL", built with the code 26.
 */
package app.common;

import markers.CoroutineMarker;

public abstract class Sentinels {

    public static final CoroutineMarker NULL_ERROR = new CoroutineMarker(26, "NULL");
}
