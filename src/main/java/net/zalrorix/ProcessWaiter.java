/*
 * Runnable that waits for an external process to exit and hands on its exit code. The mode is
 * fixed by the constructor: mode 0 reports to a ServiceFunction callback, and mode 1 passes the
 * result to an XrayVPNService. Both modes first read and discard the process's standard output in
 * 4096-byte chunks until end of stream, then wait for exit. Mode 0 reports -1 when getting,
 * reading or closing the stream or waiting fails. Mode 1 goes on to waitFor even after stream
 * failures and uses -1 only if the wait itself fails.
 */
package net.zalrorix;

import com.github.tfox.flutter_vless.xray.service.XrayVPNService;

import java.io.InputStream;

import kotlin.Result;
import kotlin.io.CloseableKt;

import app.vpn.xray.ProcessExitWatcher;
import app.vpn.xray.ServiceFunction;

public final class ProcessWaiter implements Runnable {
   public final long id;
   public final Object target;
   public final int mode;
   public final Process process;

   public ProcessWaiter(XrayVPNService service, Process process, long id) {
      this.mode = 1;
      this.target = service;
      this.process = process;
      this.id = id;
   }

   public ProcessWaiter(Process process, ServiceFunction callback, long id) {
      this.mode = 0;
      this.process = process;
      this.target = callback;
      this.id = id;
   }

   // Drains the process output, waits for it to exit and reports the exit code
   @Override
   public final void run() {
      switch(this.mode) {
      case 0: {
         Process process = this.process;
         ServiceFunction callback = (ServiceFunction)this.target;
         long id = this.id;
         InputStream input;
         try {
            input = process.getInputStream();
         } catch (Exception e) {
            callback.invoke(id, -1);
            return;
         }

         try {
            byte[] buffer = new byte[4096];
            // Reading until the stream ends keeps the process from blocking on a full output pipe
            // before it can exit.
            while(input.read(buffer) >= 0) {
            }
         } catch (Throwable t) {
            try {
               // closeFinally closes the stream with the read failure attached; rethrowing sends
               // control to the handler below, which reports -1.
               CloseableKt.closeFinally(input, t);
               throw t;
            } catch (Exception e) {
               callback.invoke(id, -1);
               return;
            }
         }

         try {
            input.close();
            int exitCode = process.waitFor();
            // Only the process that is still registered reports its exit
            synchronized(ProcessRegistry.lock) {
               // Example: if the registry holds a newer process or null, this waiter returns
               // without reporting, and the return also releases the lock.
               Process current = ProcessRegistry.process;
               if(current != process) {
                  return;
               }
            }

            // The callback runs outside the lock.
            callback.invoke(id, exitCode);
            return;
         } catch (Exception e) {
            callback.invoke(id, -1);
            return;
         }
      }
      default: {
         XrayVPNService svc = (XrayVPNService)this.target;
         Process p = this.process;
         long id = this.id;
         int v = XrayVPNService.initGuard;
         // A break out of this block skips any remaining reading but still goes on to waitFor, so
         // an exit code is collected even when the stream fails.
         drain: {
            InputStream input;
            try {
               input = p.getInputStream();
            } catch (Throwable t) {
               break drain;
            }

            try {
               byte[] buffer = new byte[4096];
               while(input.read(buffer) >= 0) {
               }
            } catch (Throwable t) {
               try {
                  CloseableKt.closeFinally(input, t);
                  throw t;
               } catch (Throwable rethrown) {
                  break drain;
               }
            }

            try {
               input.close();
            } catch (Throwable t) {
               // A failed close does not prevent collecting the exit code
            }
         }

         Object result;
         try {
            result = p.waitFor();
         } catch (Throwable t) {
            // A failed or interrupted wait is wrapped as a failure, and the next step maps it to
            // -1.
            result = new Result.Failure(t);
         }

         Integer fallback = -1;
         int exitCode = ((Number)(result instanceof Result.Failure ? fallback : result)).intValue();
         // Exit handling moves to the service's executor instead of running on this thread.
         svc.executor.execute(new ProcessExitWatcher(svc, id, p, exitCode));
         return;
      }
      }
   }
}
