/*
 * Reads a process's standard output line by line as UTF-8 and feeds each line through a
 * LineAppender into a shared StringBuilder. XrayCheckTask runs it on a daemon thread while it
 * waits for the process, then reads the builder under its lock. The two modes differ only in the
 * LineAppender mode they pass on.
 */
package app.vpn2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import app.dns.NetworkHelpers;

import kotlin.text.Charsets;

public final class OutputDrainer implements Runnable {

    public final int mode;
    public final Process process;
    public final StringBuilder output;

    public OutputDrainer(Process process, StringBuilder output, int mode) {
        this.mode = mode;
        this.process = process;
        this.output = output;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    InputStream inputStream = this.process.getInputStream();
                    Charset charset = Charsets.UTF_8;
                    NetworkHelpers.forEachLine(new BufferedReader(new InputStreamReader(inputStream, charset), 8192), new LineAppender(0, this.output));
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                try {
                    InputStream inputStream = this.process.getInputStream();
                    Charset charset = Charsets.UTF_8;
                    NetworkHelpers.forEachLine(new BufferedReader(new InputStreamReader(inputStream, charset), 8192), new LineAppender(1, this.output));
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }
}
