package app.dns;

import android.net.DnsResolver;
import java.util.concurrent.CountDownLatch;

/** A raw DNS answer callback: stores the answer in the box (null on error) and opens the latch. */
public final class RawDnsAnswerCallback implements DnsResolver.Callback<byte[]> {
    public final reflect.ObjectRef box;
    public final CountDownLatch latch;

    public RawDnsAnswerCallback(reflect.ObjectRef box, CountDownLatch latch) {
        this.box = box;
        this.latch = latch;
    }

    @Override
    public void onAnswer(byte[] answer, int rcode) {
        box.d = answer;
        latch.countDown();
    }

    @Override
    public void onError(DnsResolver.DnsException error) {
        box.d = null;
        latch.countDown();
    }
}
