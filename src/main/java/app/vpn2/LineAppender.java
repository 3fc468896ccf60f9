/*
 * Sink that appends each line it receives, plus a newline, to a shared StringBuilder;
 * OutputDrainer uses it to gather process output.
 */
package app.vpn2;

import functions.Sink;

import kotlin.Unit;

public final class LineAppender implements Sink {

    public final int mode;
    public final StringBuilder output;

    public LineAppender(int mode, StringBuilder output) {
        this.mode = mode;
        this.output = output;
    }

    // Collects output lines, capped at about 4000 characters
    @Override
    public final Object accept(Object obj) {
        StringBuilder output = this.output;
        int mode = this.mode;
        String line = (String) obj;
        switch (mode) {
            case 0:
                // Locks the builder because the reading task reads it under the same lock while
                // this thread may still be appending.
                synchronized (output) {
                    // The check comes before the append, so one long line can overshoot: at length
                    // 3990 a 50-character line still goes in, giving 4041.
                    if (output.length() < 4000) {
                        output.append(line);
                        output.append('\n');
                    }
                }
                return Unit.INSTANCE;
            default:
                synchronized (output) {
                    if (output.length() < 4000) {
                        output.append(line);
                        output.append('\n');
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
